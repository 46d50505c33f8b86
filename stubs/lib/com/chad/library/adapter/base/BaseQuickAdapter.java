// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library, 2.x API as the callers use it): a
// RecyclerView.Adapter over a data list with an item layout (or one layout per item type), a convert callback,
// header/footer/empty views, load-more paging and item/child click listeners. Row animations are not played.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import items.ItemType;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 3;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 4;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private List<T> rows;
    /** Item type to layout, for adapters whose items report their own type. */
    private SparseIntArray typeLayouts;
    private Class<?> holderClass;
    private RecyclerView recyclerView;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private OnItemLongClickListener longClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadState = LOAD_IDLE;
    private boolean endGone;
    private int preLoadNumber = 1;
    private TextView loadMoreView;

    /** Recorded only: rows are shown without animation. */
    private int animationType;
    private boolean animationFirstOnly = true;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.rows = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one row; subclasses fill the holder's views from the item. */
    protected void convert(K helper, T item) {
    }

    /** Rows whose item is an {@link ItemType} of this type are inflated from layoutResId. */
    protected void addItemType(int type, int layoutResId) {
        if (typeLayouts == null) {
            typeLayouts = new SparseIntArray();
        }
        typeLayouts.put(type, layoutResId);
    }

    // ---- data

    public List<T> getData() {
        return rows;
    }

    public T getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** The list is kept by reference (null becomes an empty list); paging starts over. */
    public void setNewData(List<T> data) {
        this.rows = data == null ? new ArrayList<>() : data;
        loadState = LOAD_IDLE;
        endGone = false;
        notifyDataSetChanged();
    }

    /**
     * The library notifies only the inserted range (notifyItemRangeInserted), but this stub
     * redraws the whole list, so no insert animation plays.
     */
    public void addData(Collection<? extends T> newData) {
        rows.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The library notifies only the removed row (notifyItemRemoved, offset by the header count),
     * but this stub redraws every row, so no removal animation plays.
     */
    public void remove(int position) {
        rows.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newSectionLayout(header.getContext());
        }
        headerLayout.addView(detach(header));
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int setHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        return addHeaderView(header);
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newSectionLayout(footer.getContext());
        }
        footerLayout.addView(detach(footer));
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    /** Whether the headers stay on screen while the empty view is shown (they do not by default). */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        this.headerAndEmpty = headerAndEmpty;
        notifyDataSetChanged();
    }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        emptyLayout.removeAllViews();
        emptyLayout.addView(detach(emptyView));
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    // ---- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    /** Receives long clicks on the rows and on the child views a row registers for long clicks. */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /** The child-click listener, or null. */
    public OnItemChildClickListener getOnItemChildClickListener() {
        return childClickListener;
    }

    // ---- load more

    /** Registering a listener turns paging on: when the last row is bound the listener asks for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public boolean isEnableLoadMore() {
        return loadMoreEnabled;
    }

    /** Turns paging off when every row already fits on screen. */
    public void disableLoadMoreIfNotFullPage() {
        RecyclerView list = recyclerView;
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

    /** The next page is asked for when a row this close to the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = Math.max(1, preLoadNumber);
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loadState = LOAD_END;
        endGone = gone;
        notifyDataSetChanged();
    }

    /** The page failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        loadState = LOAD_FAILED;
        notifyDataSetChanged();
    }

    public void loadMoreFail(boolean gone) {
        loadMoreFail();
    }

    // ---- animation (recorded, not played)

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void openLoadAnimation() {
        openLoadAnimation(1);
    }

    public void isFirstOnly(boolean firstOnly) {
        animationFirstOnly = firstOnly;
    }

    public void setAnimationFirstOnly(boolean firstOnly) {
        animationFirstOnly = firstOnly;
    }

    public boolean isAnimationFirstOnly() {
        return animationFirstOnly;
    }

    // ---- RecyclerView.Adapter

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean emptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && rows.isEmpty();
    }

    private int loadMoreCount() {
        boolean shown = loadMoreListener != null && loadMoreEnabled && !rows.isEmpty()
                && !(loadState == LOAD_END && endGone);
        return shown ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (emptyShown()) {
            return (headerAndEmpty ? headerCount() : 0) + 1;
        }
        return headerCount() + rows.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) {
            return headerAndEmpty && headerCount() == 1 && position == 0 ? TYPE_HEADER : TYPE_EMPTY;
        }
        int headers = headerCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index < rows.size()) {
            T item = rows.get(index);
            return typeLayouts != null && item instanceof ItemType ? ((ItemType) item).getItemType() : 0;
        }
        return index - rows.size() < footerCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = detach(headerLayout);
        } else if (viewType == TYPE_FOOTER) {
            view = detach(footerLayout);
        } else if (viewType == TYPE_EMPTY) {
            view = detach(emptyLayout);
        } else if (viewType == TYPE_LOAD_MORE) {
            view = detach(loadMoreView(parent.getContext()));
        } else {
            int layout = typeLayouts == null ? layoutResId : typeLayouts.get(viewType, layoutResId);
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        K holder = createHolder(view);
        holder.owner = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        requestPageIfDue(position, holder.itemView);
        int type = holder.getItemViewType();
        if (type == TYPE_LOAD_MORE) {
            showLoadState();
            return;
        }
        if (type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY) {
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, v));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> dispatchLongClick(holder, v));
        }
        convert(holder, rows.get(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, footer, empty and load-more rows take the whole width of a grid.
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup cells = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean whole = type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY
                            || type == TYPE_LOAD_MORE;
                    return whole ? grid.getSpanCount() : cells.getSpanSize(position);
                }
            });
        }
    }

    // ---- clicks

    private int dataPosition(BaseViewHolder holder) {
        return holder.getLayoutPosition() - headerCount();
    }

    private void dispatchItemClick(BaseViewHolder holder, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, dataPosition(holder));
        }
    }

    /** A child click with no child-click listener counts as a click on the row. */
    void dispatchChildClick(BaseViewHolder holder, View view) {
        // In the library a child click with no child-click listener set is dropped, but this stub
        // passes it on to the item-click listener.
        if (childClickListener != null) {
            childClickListener.onItemChildClick(this, view, dataPosition(holder));
        } else {
            dispatchItemClick(holder, view);
        }
    }

    boolean dispatchLongClick(BaseViewHolder holder, View view) {
        return longClickListener != null && longClickListener.onItemLongClick(this, view, dataPosition(holder));
    }

    // ---- helpers

    private void requestPageIfDue(int position, View anyView) {
        if (loadMoreCount() == 0 || loadState != LOAD_IDLE || position < getItemCount() - preLoadNumber) {
            return;
        }
        loadState = LOAD_RUNNING;
        RequestLoadMoreListener listener = loadMoreListener;
        // Posted: the listener usually changes the data, which may not happen while the list lays out.
        (recyclerView != null ? recyclerView : anyView).post(listener::onLoadMoreRequested);
    }

    /**
     * The library's default load-more footer is an inflated layout with a progress indicator and
     * separate loading, failed and end views, and setLoadMoreView can replace it; this stub always
     * builds one grey TextView instead.
     */
    private TextView loadMoreView(Context context) {
        if (loadMoreView == null) {
            loadMoreView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            loadMoreView.setPadding(0, padding, 0, padding);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setTextColor(Color.GRAY);
            loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setOnClickListener(v -> {
                if (loadState == LOAD_FAILED) {
                    loadState = LOAD_IDLE;
                    notifyDataSetChanged();
                }
            });
        }
        return loadMoreView;
    }

    /**
     * Only this footer's text changes, using fixed strings that no resource or custom load-more
     * view can replace.
     */
    private void showLoadState() {
        if (loadMoreView == null) {
            return;
        }
        if (loadState == LOAD_FAILED) {
            loadMoreView.setText("加载失败，点击重试");
        } else if (loadState == LOAD_END) {
            loadMoreView.setText("没有更多数据了");
        } else {
            loadMoreView.setText("正在加载...");
        }
    }

    private static LinearLayout newSectionLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static <V extends View> V detach(V view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Makes the holder class the subclass names as its second type argument (BaseViewHolder when it names none). */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        if (holderClass == null) {
            holderClass = BaseViewHolder.class;
            search:
            for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                        if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                            holderClass = (Class<?>) argument;
                            break search;
                        }
                    }
                }
            }
        }
        try {
            return (K) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }
}
