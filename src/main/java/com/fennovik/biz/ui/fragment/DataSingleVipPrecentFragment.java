/*
 * Fragment that supplies fragment_data_single_vip_precent as its layout; it implements
 * ValueSelectListener, and its initLayout and requestData overrides are empty.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

/**
 * 会员占比
 */
public class DataSingleVipPrecentFragment extends BaseFragment implements ValueSelectListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_single_vip_precent;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
