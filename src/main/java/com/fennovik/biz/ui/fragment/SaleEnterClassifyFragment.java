/*
 * Gives BaseFragment the sale-entry classify layout and accepts sale hand list replies and
 * pull-to-refresh starts. The refresh, layout setup and data request steps do nothing.
 */
package com.fennovik.biz.ui.fragment;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.saleenter.SaleEnterBean;
import com.fennovik.biz.model.SaleEnterModel;

import refresh.RefreshBeginListener;

public class SaleEnterClassifyFragment extends BaseFragment implements SaleEnterModel.SaleHandListListener, RefreshBeginListener {

    @Override
    public void onSaleHandListResult(SaleEnterBean rsp, final String errMsg) {
        // The detached check drops replies that arrive after getActivity() has become null, before
        // any UI-thread work is posted.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_enter_classify;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
