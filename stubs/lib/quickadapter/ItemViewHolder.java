// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its row holder under the name
// "quickadapter.ItemViewHolder".
package quickadapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    /** Shows the view, or hides it without keeping its space. */
    public ItemViewHolder setViewVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
