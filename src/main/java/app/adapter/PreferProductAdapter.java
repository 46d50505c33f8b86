package app.adapter;

import com.fennovik.biz.entity.inventory.PreferProductResponse;

import resource.ResourceUtils;
import w4.b_2;
import w4.c_2;

public class PreferProductAdapter extends
        b_2<PreferProductResponse.ModelsBean, c_2> {

    public PreferProductAdapter() {
        super(2131493014);
    }

    @Override
    protected void R(c_2 helper, PreferProductResponse.ModelsBean item) {

        // Selection chooses between two resource and color pairs for the same view.
        if (item.isSelected) {
            helper.T(2131297505, 2131230900);
            helper.Z(2131297505, ResourceUtils.getColor(2131099982));
        } else {
            helper.T(2131297505, 2131230901);
            helper.Z(2131297505, ResourceUtils.getColor(2131099705));
        }
        // pName must not be null, since it is trimmed before display.
        helper.Y(2131297505, item.pName.trim());
    }
}
