/*
 * Lets a pull-to-refresh header update its UI through the reset, prepare, begin and complete
 * stages, and whenever the pull position changes.
 */
package refresh;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;

import indicator.PtrIndicator;

/**
 *
 *  下拉刷新的UI接口，当header view 实现此接口时，可以在处理各种事件时更新UI
 *
 */

public interface RefreshUIHandler {
    void onUIReset(PtrFrameLayout frame);
    void onUIRefreshPrepare(PtrFrameLayout frame);
    void onUIRefreshBegin(PtrFrameLayout frame);
    void onUIRefreshComplete(PtrFrameLayout frame);
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
