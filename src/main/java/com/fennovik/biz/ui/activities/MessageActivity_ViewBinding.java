/*
 * Wires four views of MessageActivity to the activity's single onClick and removes the listeners
 * in unbind: the toolbar back button, the error reload view and the two notice buttons. No field
 * of the activity is assigned, so onClick must identify the view by id.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;
    private View viewLeftBack;
    private View viewCheckbox;
    private View viewCurrentLl;
    private View viewChatLl;

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws at construction, with the onClick binding named in the message.
        // Every listener captures target, which is why unbind must clear them.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_bg_reload, "method 'onClick'");
        viewCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The open and close buttons share the one handler, and onClick distinguishes them by
        // their ids.
        view = Utils.findRequiredView(source, R.id.msg_notice_open_btn, "method 'onClick'");
        viewCurrentLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_notice_close_btn, "method 'onClick'");
        viewChatLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The guard turns a second unbind into an IllegalStateException instead of a
        // NullPointerException on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewCheckbox.setOnClickListener(null);
        viewCheckbox = null;
        viewCurrentLl.setOnClickListener(null);
        viewCurrentLl = null;
        viewChatLl.setOnClickListener(null);
        viewChatLl = null;
    }
}
