/*
 * Supplies only the sale-data layout id to BaseFragment; its layout setup and data request steps
 * do nothing.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

public class SaleDataFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_data;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
