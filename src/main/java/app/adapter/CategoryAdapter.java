/*
 * Lists product categories as tags with at most one selected, tracked by id in selectedId; convert
 * highlights the matching row and toggleSelection changes the choice and rebinds every row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.ProductCategoryListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<ProductCategoryListRes.CategoryItem, BaseViewHolder> {

    /**
     * Empty means no category is selected.
     */
    public String selectedId = "";

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Tapping the selected tag again clears it, and a null view or tag resets to none: with
     * selectedId "5", toggling tag 5 gives "" and toggling tag 7 gives "7".
     */
    public void toggleSelection(View v, ProductCategoryListRes.CategoryItem tag) {
        if (v != null && tag != null) {
            if (tag.id.equals(selectedId)) {
                // 反选
                selectedId = "";
            } else {
                selectedId = tag.id;
            }
        } else {
            //恢复初始值
            selectedId = "";
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCategoryListRes.CategoryItem item) {
        TextView tv = (TextView) helper.getView(R.id.tv);
        tv.setText(item.name);
        tv.setTag(item);
        tv.setSelected(item.id.equals(selectedId));

        helper.addOnClickListener(R.id.ctv);
    }
}
