/*
 * Shows benefit-coin records of one status, or used coupons, fetched from CoinGiftModel ten at a
 * time. requestData, a pull-down and the retry click load the first page. The adapter's load-more
 * asks for the page held in page. Every model callback goes through show(), which works on the UI
 * thread to replace or append rows, move page on and tell the adapter whether more may follow.
 */
package com.fennovik.biz.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.entity.benefit.BenefitCoinResponse;
import com.fennovik.biz.entity.benefit.CouponResponse;
import com.fennovik.biz.model.CoinGiftModel;

import java.util.List;

import app.adapter.BenefitCoinAdapter;
import app.adapter.CouponAdapter2;
import app.util.ToastUtils;
import refresh.RefreshBeginListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * One page of CoinGiftActivity: the store's benefit-coin records of one status, or its used coupons, ten a page,
 * with pull-to-refresh, load-more and a retry view.
 */
public class CoinGiftFragment extends BaseFragment implements CoinGiftModel.BenefitCoinListener,
        CoinGiftModel.CouponListListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * A page that comes back with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView recyclerView;
    PullHeaderView pullHeaderView;
    RelativeLayout mErrorLayout;
    LinearLayout mLinearMask;

    private boolean coupon;
    private int status;
    /** The page the next load-more asks for. */
    private int page = 2;
    @SuppressWarnings("rawtypes")
    private BaseQuickAdapter adapter;

    public static CoinGiftFragment newInstance(boolean coupon, int status) {
        CoinGiftFragment fragment = new CoinGiftFragment();
        Bundle args = new Bundle();
        args.putBoolean("coupon", coupon);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_gift;
    }

    @Override
    public void initLayout() {
        // Without arguments the fragment falls back to the benefit-coin list with status 0.
        coupon = getArguments() != null && getArguments().getBoolean("coupon");
        status = getArguments() == null ? 0 : getArguments().getInt("status");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = coupon ? new CouponAdapter2(R.layout.item_used_coupon, 0) : new BenefitCoinAdapter(R.layout.item_benefit_coin, status);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        pullHeaderView.setPtrHandler(this);
    }

    @Override
    public void requestData() {
        if (coupon) CoinGiftModel.doGetCouponList(this, status);
        else CoinGiftModel.doGetBenefitCoinExpenditureData(this, status);
    }

    public void onClick(View view) {
        mErrorLayout.setVisibility(View.GONE);
        requestData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // refreshComplete runs right after the request is sent, so the pull header closes without
        // waiting for the answer, which arrives later through the listener callbacks.
        requestData();
        frame.refreshComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not advanced here. show() advances it only after a page arrives, so a failed
        // load-more asks for the same page again.
        if (coupon) CoinGiftModel.doGetMoreCouponList(this, page, status);
        else CoinGiftModel.doGetMoreBenefitCoinExpenditureData(this, page, status);
    }

    @Override
    public void onCouponListResult(CouponResponse response, String errorMessage) {
        show(response == null ? null : response.models, errorMessage, true);
    }

    @Override
    public void onMoreCouponListResult(CouponResponse response, String errorMessage) {
        show(response == null ? null : response.models, errorMessage, false);
    }

    @Override
    public void onBenefitCoinResult(BenefitCoinResponse response, String errorMessage) {
        show(response == null ? null : response.models, errorMessage, true);
    }

    @Override
    public void onMoreBenefitCoinResult(BenefitCoinResponse response, String errorMessage) {
        show(response == null ? null : response.models, errorMessage, false);
    }

    /** A first page replaces the list (the mask shows when it is empty); a later one is appended. */
    @SuppressWarnings("unchecked")
    private void show(List<?> models, String errorMessage, boolean first) {
        // Callbacks may come off the main thread, so every view and adapter change is posted to
        // it. When recyclerView is null, nothing is touched.
        mActivity.runOnUiThread(() -> {
            if (recyclerView == null) return;
            // A null list means the request failed. The message is toasted. A failed first page
            // shows the retry view and keeps the old rows, and a failed later page marks load-more
            // as failed.
            if (models == null) {
                ToastUtils.showShortToast(errorMessage);
                if (first) mErrorLayout.setVisibility(View.VISIBLE);
                else adapter.loadMoreFail();
                return;
            }
            mErrorLayout.setVisibility(View.GONE);
            if (first) {
                // After the first page (page 1), the next load-more asks for 2, and each appended
                // page moves page on by one.
                page = 2;
                adapter.setNewData(models);
                mLinearMask.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                page++;
                adapter.addData(models);
            }
            // With PAGE_SIZE at 10, a page of 7 rows ends load-more and leaves its end footer
            // showing, since false keeps it. A full 10 rows leave load-more open, even if the next
            // page comes back empty.
            if (models.size() < PAGE_SIZE) adapter.loadMoreEnd(false);
            else adapter.loadMoreComplete();
        });
    }
}
