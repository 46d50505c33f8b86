/*
 * Supplies the member-data layout to BaseFragment and receives three member report callbacks from
 * MemberDataModel. Its layout setup and data request steps do nothing, and each callback only
 * posts work to the UI thread while the fragment is attached.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.member.MemberMonthRsp;
import com.fennovik.biz.entity.member.MemberReportRsp;
import com.fennovik.biz.entity.member.MemberWeekRsp;
import com.fennovik.biz.model.MemberDataModel;

public class MemberDataFragment extends BaseFragment implements MemberDataModel.MemberReportListener, MemberDataModel.ReportLastWeekListener {


    @Override
    public void onMemberReportResult(MemberReportRsp rsp, final String errMsg) {
        // getActivity() is null once the fragment is detached, so a report that arrives late is
        // dropped here rather than posted. The same guard opens the other two callbacks.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

        });
    }

    @Override
    public void onReportLastWeekResult(MemberWeekRsp rsp, final String errMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

        });
    }

    @Override
    public void onReportSixMonth(MemberMonthRsp rsp, final String errMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_data;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void requestData() {
    }
}
