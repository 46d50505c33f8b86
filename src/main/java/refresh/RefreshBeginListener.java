package refresh;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;

/**
 *
 * 当下拉刷新开始时，回调此接口 {@link RefreshBeginListener}
 *
 */

public interface RefreshBeginListener {
    /**
     * 当发生下拉刷新时调用
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
