package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

/**
 * 销售金额
 */
public class DataStoreSaleMoneyFragment extends BaseFragment {
}
