/*
 * Fragment that supplies fragment_data_single_product_top as its layout and implements
 * ValueSelectListener, while its initLayout and requestData overrides have empty bodies.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

/**
 * 产品使用top10
 */
public class DataSingleProductTopFragment extends BaseFragment implements ValueSelectListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_single_product_top;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
