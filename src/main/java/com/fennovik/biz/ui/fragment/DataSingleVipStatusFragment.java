package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

import chart.ValueSelectListener;

/**
 * Implements ValueSelectListener, as the other single-data chart fragments here do.
 */
public class DataSingleVipStatusFragment extends BaseFragment implements ValueSelectListener {
}
