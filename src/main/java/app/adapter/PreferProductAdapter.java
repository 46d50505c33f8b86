package app.adapter;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.PreferProductResponse;

import resource.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Shows product names as chips and switches background and text color on each item's isSelected
 * flag. The layout is fixed to item_prefer_product.
 */
public class PreferProductAdapter extends
        BaseQuickAdapter<PreferProductResponse.ModelsBean, BaseViewHolder> {

    public PreferProductAdapter() {
        super(R.layout.item_prefer_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferProductResponse.ModelsBean item) {

        // Both branches set background and color, so a recycled view never keeps the other state's
        // look.
        if (item.isSelected) {
            helper.setBackgroundRes(R.id.name_tv, R.drawable.bg_prefer_product_selected);
            helper.setTextColor(R.id.name_tv, ResourceUtils.getColor(R.color.prefer_product_selected_text));
        } else {
            helper.setBackgroundRes(R.id.name_tv, R.drawable.bg_prefer_product_normal);
            helper.setTextColor(R.id.name_tv, ResourceUtils.getColor(R.color.dialog_button_highlight));
        }
        // Trimming only changes what is displayed; the pName string itself is unchanged.
        helper.setText(R.id.name_tv, item.pName.trim());
    }
}
