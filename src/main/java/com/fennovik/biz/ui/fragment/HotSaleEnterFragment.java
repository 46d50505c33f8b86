/*
 * Fragment that returns fragment_hot_sale_enter as its layout and implements HotSaleModel's
 * enter-result and submit-result listeners plus RefreshBeginListener; each override has an empty
 * body, so these callbacks do nothing here.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.hotsale.HotInventoryResponse;
import com.fennovik.biz.model.HotSaleModel;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import refresh.RefreshBeginListener;

/**
 * 热销报单
 */
public class HotSaleEnterFragment extends BaseFragment implements HotSaleModel.HotEnterListener,
        HotSaleModel.HotSaleSubmitListener, RefreshBeginListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_sale_enter;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onHotEnterResult(HotInventoryResponse rsp, String msg) {
    }

    @Override
    public void onHotSaleSubmitResult(BaseResponse rsp, String msg) {
    }

    /**
     * Nothing here reloads data when a refresh begins, and the frame passed in is left untouched.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
