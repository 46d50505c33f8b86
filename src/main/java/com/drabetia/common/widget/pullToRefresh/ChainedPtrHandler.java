/*
 * Keeps a singly linked chain of refresh UI handlers and passes each refresh callback to all of
 * them in the order they were added. A chain starts as one empty node from create(). addHandler
 * fills that node first, then appends new nodes at the tail and skips any handler instance already
 * in the chain. Each callback walks from this node through next to the end and skips nodes that
 * hold no handler.
 */
package com.drabetia.common.widget.pullToRefresh;

import refresh.RefreshUIHandler;
import indicator.PtrIndicator;

@SuppressWarnings("unused")
class ChainedPtrHandler implements RefreshUIHandler {

    /**
     * Following node, or null at the tail; only addHandler links nodes, so a chain only grows.
     */
    private ChainedPtrHandler next;

    /**
     * Handler held by this node; null only in a head node that has not yet received one.
     */
    private RefreshUIHandler handler;

    private ChainedPtrHandler() {
    }

    /**
     * A null handler or null chain makes this a no-op. Duplicates are found by identity, so adding
     * A, B, A leaves A -> B, while an equal but distinct object is still appended.
     */
    public static void addHandler(ChainedPtrHandler chainedPtrHandler, RefreshUIHandler handler) {
        if (handler == null) {
            return;
        }

        if (chainedPtrHandler == null) {
            return;
        }

        if (chainedPtrHandler.handler == null) {
            chainedPtrHandler.handler = handler;
        } else {
            // The duplicate check runs before advancing, so the tail is checked too, and the loop
            // exits with chainedPtrHandler on the tail.
            while (true) {
                if (chainedPtrHandler.holdsHandler(handler)) {
                    return;
                }
                ChainedPtrHandler nextChainHandler = chainedPtrHandler.next;
                if (nextChainHandler == null) {
                    break;
                } else {
                    chainedPtrHandler = nextChainHandler;
                }
            }
            ChainedPtrHandler newChainedHandler = new ChainedPtrHandler();
            newChainedHandler.handler = handler;
            chainedPtrHandler.next = newChainedHandler;
        }
    }

    private boolean holdsHandler(RefreshUIHandler handler) {
        return this.handler != null && this.handler == handler;
    }

    public static ChainedPtrHandler create() {
        return new ChainedPtrHandler();
    }

    private RefreshUIHandler getHandler() {
        return handler;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ChainedPtrHandler current = this;
        // The do-while visits this node even when it is empty, then every linked node, so handlers
        // get callbacks in insertion order.
        do {
            RefreshUIHandler h = current.getHandler();
            if (h != null) {
                h.onUIReset(frame);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The head is filled before any node is appended, so an empty head means the chain has no
        // handlers at all.
        if (!hasHandler()) return;
        ChainedPtrHandler current = this;
        do {
            RefreshUIHandler h = current.getHandler();
            if (h != null) {
                h.onUIRefreshPrepare(frame);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ChainedPtrHandler current = this;
        do {
            RefreshUIHandler h = current.getHandler();
            if (h != null) {
                h.onUIRefreshBegin(frame);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ChainedPtrHandler current = this;
        do {
            RefreshUIHandler h = current.getHandler();
            if (h != null) {
                h.onUIRefreshComplete(frame);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        ChainedPtrHandler current = this;
        do {
            RefreshUIHandler h = current.getHandler();
            if (h != null) {
                h.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            current = current.next;
        } while (current != null);
    }

    public boolean hasHandler() {
        return handler != null;
    }
}
