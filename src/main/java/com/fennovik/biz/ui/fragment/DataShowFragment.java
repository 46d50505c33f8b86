/*
 * Fragment that supplies fragment_data_show as its layout and leaves initLayout and requestData
 * with empty bodies.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

/**
 * 会员大屏
 */
public class DataShowFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_show;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
