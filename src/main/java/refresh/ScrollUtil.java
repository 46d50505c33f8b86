/*
 * Decides whether a content view is already at its top, which is the condition for allowing
 * pull-to-refresh. canRefresh simply negates canScrollUp, and canScrollUp picks a check by API
 * level and view type.
 */
package refresh;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;

/**
 *
 * 判断View是否可以向上滚动
 *
 */

public abstract class ScrollUtil {

    /**
     *<p>检查RecyclerView或者ListView是否可以滚动到顶部</p>
     */
    public static boolean canScrollUp(View view) {
        // View.canScrollVertically exists only from API 14, so older versions check each view type
        // by hand.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // A list can still scroll up when it has children and either an earlier item is
                // off screen or the first child's top sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            }
            else if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    // The view counts as being at the top only when the first item is fully shown.
                    if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){

                        return false;
                    }
                    else{

                        return true;
                    }
                }else if (layoutManager instanceof StaggeredGridLayoutManager)
                {

                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Passing null makes the layout manager allocate one entry per span, and only
                    // the first span's position is examined.
                    int[] firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions((int[]) null);
                    int firstVisibleItemPosition = firstPositions[0];
                    if(firstVisibleItemPosition == 0){

                        return false;
                    }else{

                        return true;
                    }

                }else
                {
                    // On these old versions, any other LayoutManager type makes the check throw.
                    throw new RuntimeException("can not support this LayoutManager ");
                }

            }
            else {
                // Other views use their own scroll offset, so any scrollY above zero means content
                // lies above.
                return view.getScrollY() > 0;
            }
        }
        else {

            // A negative direction asks whether the view can still scroll toward its top.
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断当前view是否可以被下拉刷新
     */
    public static boolean canRefresh(PtrFrameLayout frameLayout , View content , View header){
          // Refresh is allowed exactly when the content cannot scroll any further up.
          return !canScrollUp(content);
    }
}
