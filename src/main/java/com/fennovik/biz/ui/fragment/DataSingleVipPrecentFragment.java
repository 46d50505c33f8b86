package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

/**
 * 会员占比
 */
public class DataSingleVipPrecentFragment extends BaseFragment implements ValueSelectListener {
}
