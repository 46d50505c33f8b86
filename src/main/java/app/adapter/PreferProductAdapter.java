package app.adapter;

import com.fennovik.biz.entity.inventory.PreferProductResponse;

import resource.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PreferProductAdapter extends
        BaseQuickAdapter<PreferProductResponse.ModelsBean, BaseViewHolder> {

    public PreferProductAdapter() {
        super(2131493014);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferProductResponse.ModelsBean item) {

        // Selection chooses between two resource and color pairs for the same view.
        if (item.isSelected) {
            helper.setBackgroundRes(2131297505, 2131230900);
            helper.setTextColor(2131297505, ResourceUtils.getColor(2131099982));
        } else {
            helper.setBackgroundRes(2131297505, 2131230901);
            helper.setTextColor(2131297505, ResourceUtils.getColor(2131099705));
        }
        // pName must not be null, since it is trimmed before display.
        helper.setText(2131297505, item.pName.trim());
    }
}
