/*
 * Fragment that supplies fragment_data_window_chart as its layout and leaves both initLayout and
 * requestData with empty bodies.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;

/**
 * 数据大屏数据图表
 */
public class DataWindowChartFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_window_chart;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
