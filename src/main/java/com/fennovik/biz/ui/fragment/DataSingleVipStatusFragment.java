/*
 * Fragment whose layout is fragment_data_single_vip_status, returned by getLayoutId; it implements
 * ValueSelectListener and leaves initLayout and requestData empty.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

public class DataSingleVipStatusFragment extends BaseFragment implements ValueSelectListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_single_vip_status;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
