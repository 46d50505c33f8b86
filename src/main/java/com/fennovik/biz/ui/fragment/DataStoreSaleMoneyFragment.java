/*
 * Fragment that supplies fragment_data_store_sale_money as its layout and leaves initLayout and
 * requestData with empty bodies.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

/**
 * 销售金额
 */
public class DataStoreSaleMoneyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_store_sale_money;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
