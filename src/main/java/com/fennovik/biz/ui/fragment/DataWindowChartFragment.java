package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

/**
 * 数据大屏数据图表
 */
public class DataWindowChartFragment extends BaseFragment {
}
