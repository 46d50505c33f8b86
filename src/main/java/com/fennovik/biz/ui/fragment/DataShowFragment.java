package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

/**
 * 会员大屏
 */
public class DataShowFragment extends BaseFragment {
}
