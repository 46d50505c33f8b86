package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.ProductCategoryListRes;

import w4.b_2;
import w4.c_2;

public class CategoryAdapter extends b_2<ProductCategoryListRes.CategoryItem, c_2> {

    /**
     * An empty string means no category is selected.
     */
    public String selectedId = "";

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Tapping the selected category again clears the selection. A null view or tag resets it to
     * none. tag.id must be non-null.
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
        h();
    }

    @Override
    protected void R(c_2 helper, ProductCategoryListRes.CategoryItem item) {
        TextView tv = (TextView) helper.R(R.id.tv);
        tv.setText(item.name);
        tv.setTag(item);
        // item.id must be non-null, because equals is called on it.
        tv.setSelected(item.id.equals(selectedId));

        helper.O(R.id.ctv);
    }
}
