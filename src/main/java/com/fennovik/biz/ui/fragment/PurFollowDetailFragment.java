/*
 * Shows one purpose category of follow-up customers in a paged list with pull-to-refresh,
 * load-more, and empty or error states. onCreate picks the purpose code from the POSITION
 * argument, requestData fetches the first page through PurposeModel, and the model's callbacks hop
 * to the UI thread to fill the MemberAdapter. pageNumber is the shared paging state: it names the
 * next page to fetch, is reset to 2 by a fresh load or a refresh, and grows by one with each
 * non-null load-more reply.
 */
package com.fennovik.biz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.PurFollowDetailBean;
import com.fennovik.biz.model.PurposeModel;

import app.adapter.MemberAdapter;
import app.config.BaseInfo;
import app.popup.SpacingItemDecoration;

import refresh.RefreshBeginListener;

import resource.ResourceUtils;

import app.util.StringUtils;
import app.util.ToastUtils;

public class PurFollowDetailFragment extends BaseFragment implements PurposeModel.PurposeMemberListListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.popular_recy_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pull_header)
    PullHeaderView pendingPullRefreshHeader;
    @BindView(R.id.error_layout)
    RelativeLayout mErrorLayout;

    private MemberAdapter adapter;
    private View headerView;
    private TextView messageText;
    private Integer userId;
    private int position;
    /**
     * Starts at 2 because the first-page request takes no page argument, so the first load-more
     * asks for page 2. After that reply it becomes 3, and so on.
     */
    private int pageNumber = 2;
    private String purposeCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_purpose_follow;
    }

    @Override
    public void initLayout() {
        // This inflated view is not a list header. It is handed to the adapter as the empty view,
        // with messageText holding its default text.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_enter_empty, null);
        headerView = inflate;
        messageText = inflate.findViewById(R.id.message_text);
        messageText.setText(ResourceUtils.getString(R.string.no_pur_member_desc));
        pendingPullRefreshHeader.setPtrHandler(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        int spacing = ResourceUtils.getDimensionPixelSize(R.dimen.space_12);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 3));
        adapter = new MemberAdapter(R.layout.adapter_sale_member_list);
        adapter.setOnLoadMoreListener(this);

        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(1);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void requestData() {
        showDialog();
        PurposeModel.doGetPurMemberList(this, purposeCode, userId);
    }

    public static PurFollowDetailFragment newInstance(Bundle bundle) {
        PurFollowDetailFragment fragment = new PurFollowDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout layout) {
        // Reset before the delayed request so that a load-more after the refresh starts again from
        // page 2.
        pageNumber = 2;
        layout.postDelayed(() -> refreshMembers(layout), 2 * 1000);
    }

    private void refreshMembers(PtrFrameLayout layout) {
        PurposeModel.doGetPurMemberList(this, purposeCode, userId);
        // refreshComplete runs right after the request is issued, so the pull header closes
        // without waiting for the reply, which arrives later in onPurposeMemberListResult.
        layout.refreshComplete();
    }

    /**
     * 显示空View（没有数据或请求失败）
     */
    public void showEmptyView() {
        if (pendingPullRefreshHeader == null) {
            return;
        }
        pendingPullRefreshHeader.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // MATCH_PARENT lets the empty view fill the RecyclerView instead of wrapping around its
        // message.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(headerView);
    }

    /**
     * 显示错误View
     */
    public void showErrorView() {
        if (pendingPullRefreshHeader != null) {
            pendingPullRefreshHeader.setVisibility(View.GONE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示内容View
     */
    public void showContentView() {
        if (pendingPullRefreshHeader != null) {
            pendingPullRefreshHeader.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.error_layout)
    public void onClick(View v) {
        if (v.getId() == R.id.error_layout) {
            requestData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("POSITION");
            // POSITION maps to purpose codes: 1 gives 0802, 2 gives 0803, 3 gives 0804, and any
            // other value gives 0801, including 0 or a missing key, for which getInt returns 0.
            // Without arguments purposeCode stays null.
            if (position == 1) {
                purposeCode = "0802";
            } else if (position == 2) {
                purposeCode = "0803";
            } else if (position == 3) {
                purposeCode = "0804";
            } else {
                purposeCode = "0801";
            }
        }
        userId = (int) BaseInfo.requireInstance().getStoreId();
    }

    @Override
    public void onPurposeMemberListResult(final PurFollowDetailBean rsp, final String errMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> showMemberListResult(rsp, errMsg));
    }

    @Override
    public void onMorePurposeMemberListResult(final PurFollowDetailBean rsp, final String errMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // On a null reply the adapter marks the load-more as failed. appendPage then ignores
            // the null and leaves pageNumber unchanged.
            if (rsp == null) {
                ToastUtils.showShortToast(errMsg);
                adapter.loadMoreFail();
            }
            appendPage(rsp);
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mRecyclerView.postDelayed(() -> loadMorePurMembers(), 1000);
    }

    /**
     * 加载更多意向客户
     */
    private void loadMorePurMembers() {
        // With no rows yet there is no first page to continue from, so load-more is closed instead
        // of requesting page 2.
        if (adapter.getData().size() == 0) {
            adapter.loadMoreEnd(false);
        } else {
            PurposeModel.doGetMorePurMemberList(this, purposeCode, userId, pageNumber);
        }
    }

    /**
     * 追加分页
     */
    private void appendPage(PurFollowDetailBean rsp) {
        if (rsp != null) {
            pageNumber++;
            if (rsp.pageInfo != null && rsp.pageInfo.list != null) {
                adapter.addData(rsp.pageInfo.list);
            }
            adapter.loadMoreComplete();
            // A full page is taken to be ten items. A reply of 7 rows is added and then load-more
            // ends, while 10 rows leave it open for the next page, and a missing list ends it too.
            if (rsp.pageInfo == null || rsp.pageInfo.list == null || rsp.pageInfo.list.size() < 10) {
                adapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * 显示意向客户列表结果
     */
    private void showMemberListResult(PurFollowDetailBean rsp, final String errMsg) {
        // The dialog is hidden on every reply path. A null reply counts as a failed call, an
        // unsuccessful one puts the message in the empty view when it is not blank, and an empty
        // list keeps the default text.
        hideDialog();
        if (rsp == null) {
            ToastUtils.showShortToast(errMsg);
            showErrorView();
        } else if (!rsp.success) {
            if (!StringUtils.isBlank(errMsg)) {
                messageText.setText(errMsg);
            }
            showEmptyView();
        } else if (rsp.pageInfo == null || rsp.pageInfo.list == null || rsp.pageInfo.list.isEmpty()) {
            showEmptyView();
        } else {
            // A fresh first page replaces the old rows, so paging restarts at page 2.
            pageNumber = 2;
            showContentView();
            adapter.setNewData(rsp.pageInfo.list);
            if (rsp.pageInfo.list.size() < 10) {
                adapter.loadMoreEnd(false);
            }
        }
    }
}
