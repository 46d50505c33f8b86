package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;

/**
 * Declares no members, so all behaviour comes from BaseFragment.
 */
public class SaleDataFragment extends BaseFragment {


}
