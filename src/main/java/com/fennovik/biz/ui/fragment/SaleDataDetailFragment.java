/*
 * Gives BaseFragment the sale-data-detail layout and receives sale report callbacks from
 * SaleDataModel; its layout setup and data request steps do nothing.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.saleenter.SaleReportRsp;
import com.fennovik.biz.model.SaleDataModel;

public class SaleDataDetailFragment extends BaseFragment implements SaleDataModel.SaleReportListener {


    @Override
    public void onSaleReportResult(SaleReportRsp rsp, final String errMsg) {
        // A reply that arrives after the fragment is detached finds getActivity() null and is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_data_detail;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
