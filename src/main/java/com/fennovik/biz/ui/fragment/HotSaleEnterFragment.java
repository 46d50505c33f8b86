package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.model.HotSaleModel;

import refresh.RefreshBeginListener;

/**
 * 热销报单
 */
public class HotSaleEnterFragment extends BaseFragment implements HotSaleModel.HotEnterListener,
        HotSaleModel.HotSaleSubmitListener, RefreshBeginListener {
}
