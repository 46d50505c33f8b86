package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

/**
 * 产品使用top10
 */
public class DataSingleProductTopFragment extends BaseFragment implements ValueSelectListener {
}
