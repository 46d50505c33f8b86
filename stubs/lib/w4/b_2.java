// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its adapter under the obfuscated name the
// callers use. The work is done by com.chad.library.adapter.base.BaseQuickAdapter; this class gives its members
// the obfuscated names and holds the listener types callers name as b_2.j_2 and b_2.l_2.
package w4;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public abstract class b_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /** Item click (U0). */
    public interface j_2 extends baseadapter.BaseQuickAdapter.OnItemClickListener {
        void l(b_2<?, ?> adapter, View view, int position);

        @Override
        default void onItemClick(baseadapter.BaseQuickAdapter<?, ?> adapter, View view, int position) {
            l((b_2<?, ?>) adapter, view, position);
        }
    }

    /** Child-view click (R0). */
    public interface k_2 extends OnItemChildClickListener {
        void a(b_2<?, ?> adapter, View view, int position);

        @Override
        default void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            a((b_2<?, ?>) adapter, view, position);
        }
    }

    /** Load the next page (W0). */
    public interface l_2 extends RequestLoadMoreListener {
        void o();

        @Override
        default void onLoadMoreRequested() {
            o();
        }
    }

    /** Long click (S0). */
    public interface m_2 extends OnItemLongClickListener {
        boolean b(b_2<?, ?> adapter, View view, int position);

        @Override
        default boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            return b((b_2<?, ?>) adapter, view, position);
        }
    }

    public b_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public b_2(int layoutResId) {
        super(layoutResId);
    }

    public b_2(List<T> data) {
        super(data);
    }

    @Override
    protected void convert(K helper, T item) {
        R(helper, item);
    }

    /** convert */
    protected void R(K helper, T item) {
    }

    @Override
    public void setNewData(List<T> data) {
        Q0(data);
    }

    /** setNewData */
    public void Q0(List<T> data) {
        super.setNewData(data);
    }

    /** addData */
    public void I(Collection<? extends T> newData) {
        addData(newData);
    }

    /** getData */
    public List<T> W() {
        return getData();
    }

    /** getItem */
    public T f0(int position) {
        return getItem(position);
    }

    /** remove */
    public void H0(int position) {
        remove(position);
    }

    /** notifyDataSetChanged */
    public void h() {
        notifyDataSetChanged();
    }

    /** notifyItemChanged */
    public void i(int position) {
        notifyItemChanged(position);
    }

    /** openLoadAnimation (recorded, not played) */
    public void F0(int animationType) {
        openLoadAnimation(animationType);
    }

    /** isFirstOnly (animation; recorded, not played) */
    public void K0(boolean firstOnly) {
        isFirstOnly(firstOnly);
    }

    /** setOnItemClickListener */
    public void U0(j_2 listener) {
        listenItemClick(listener);
    }

    /** setOnItemChildClickListener */
    public void R0(k_2 listener) {
        setOnItemChildClickListener(listener);
    }

    /** The child-click listener, or null. */
    public k_2 k0() {
        OnItemChildClickListener listener = childClickListener();
        if (listener == null || listener instanceof k_2) {
            return (k_2) listener;
        }
        return (adapter, view, position) -> listener.onItemChildClick(adapter, view, position);
    }

    /** setOnItemLongClickListener: long clicks on rows and on child views registered with P. */
    public void S0(m_2 listener) {
        setOnItemLongClickListener(listener);
    }

    /** setOnLoadMoreListener */
    public void W0(l_2 listener) {
        setOnLoadMoreListener(listener);
    }

    /** setOnLoadMoreListener */
    public void W0(l_2 listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener, recyclerView);
    }

    /** loadMoreComplete */
    public void x0() {
        loadMoreComplete();
    }

    /** loadMoreEnd */
    public void y0() {
        loadMoreEnd();
    }

    /** loadMoreEnd(gone) */
    public void z0(boolean gone) {
        loadMoreEnd(gone);
    }

    /** Turns paging off when every row already fits on screen. */
    public void q0() {
        RecyclerView list = boundRecyclerView();
        if (list == null) {
            return;
        }
        list.post(() -> {
            if (list.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
                if (manager.findFirstCompletelyVisibleItemPosition() == 0
                        && manager.findLastCompletelyVisibleItemPosition() == getItemCount() - 1) {
                    setEnableLoadMore(false);
                }
            }
        });
    }

    /** bindToRecyclerView */
    public void V(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    /** setEmptyView */
    public void I0(int layoutResId, ViewGroup parent) {
        setEmptyView(layoutResId, parent);
    }

    /** setEmptyView */
    public void J0(View emptyView) {
        setEmptyView(emptyView);
    }

    /** getEmptyView */
    public View Y() {
        return getEmptyView();
    }

    /** addHeaderView */
    public int K(View header) {
        return addHeaderView(header);
    }

    /** addHeaderView */
    public int O0(View header) {
        return addHeaderView(header);
    }

    /** addFooterView */
    public int L0(View footer) {
        return addFooterView(footer);
    }
}
