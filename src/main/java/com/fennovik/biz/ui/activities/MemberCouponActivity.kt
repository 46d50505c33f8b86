/*
 * Shows one member's coupons as a paged list under a header with the member's name and usage
 * counts. initLayout reads the member id, name and type from the intent, builds the header and
 * attaches the adapter. requestData resets pageIndex to 1 and sends two separate requests, one for
 * the list and one for the counts. Pull-to-refresh clears the adapter and then calls requestData,
 * while reaching the list's end calls loadCouponList with the shared pageIndex, which each
 * successful page advances. Both callbacks stop and call AuthHelper.handleAuthError when
 * HttpErrors.isIgnorableError accepts the response code.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CouponAdapter
import app.api.PosApi
import app.config.AuthHelper
import app.popup.SpacingItemDecoration
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.MemberCoupon
import kotlinx.android.synthetic.main.activity_member_coupon.*
import net.HttpErrors
import refresh.RefreshBeginListener
import callback.ApiError
import callback.ResultCallback
import resource.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class MemberCouponActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener,
    RefreshBeginListener {

    private var memberId: String? = null
    private var memberName: String? = null
    /**
     * A value of 0 selects the header with used and expired counts; any other value shows the
     * other button container instead.
     */
    private var couponType = 0
    /**
     * Holds the next page to request; requestData resets it to 1, and only a successful list
     * response advances it.
     */
    private var pageIndex = 1
    /**
     * Inflated in initLayout; loadUsageStats writes into it, so counts must not arrive before
     * initLayout has run.
     */
    private lateinit var headerView: View
    private var couponAdapter: CouponAdapter? = null

    override fun initLayout() {
        toolbar_title?.text = "会员优惠券详情"
        toolbar_next?.visibility = View.GONE

        memberId = intent.getStringExtra("member_id")
        memberName = intent.getStringExtra("intent_data")
        couponType = intent.getIntExtra("intent_type", 0)

        state_view?.visibility = View.GONE

        find_pull_refresh_header?.setPtrHandler(this)

        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_member_coupon, null)
        headerView.findViewById<TextView>(R.id.member_name_txt)?.text = memberName ?: "会员名称"
        // Until the count request returns, the labels show 0.
        if (couponType == 0) {
            headerView.findViewById<View>(R.id.coupon_btn1_container)?.visibility = View.GONE
            headerView.findViewById<View>(R.id.coupon_btn0_container)?.visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.used_text)?.text = "已使用\n0"
            headerView.findViewById<TextView>(R.id.unuse_out_text)?.text = "未使用已过期\n0"
        } else {
            headerView.findViewById<View>(R.id.coupon_btn1_container)?.visibility = View.VISIBLE
            headerView.findViewById<View>(R.id.coupon_btn0_container)?.visibility = View.GONE
        }
        headerView.findViewById<TextView>(R.id.usable_text)?.text = "可使用（0）"

        recyclerview?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.getDimension(R.dimen.size_dp_1_0), 4
                )
            )
            val adapter = CouponAdapter()
            adapter.openLoadAnimation(1)
            adapter.setOnLoadMoreListener(this)
            adapter.bindToRecyclerView(recyclerview)
            // Keeps the header visible while the list has no items.
            adapter.setHeaderAndEmpty(true)
            adapter.openLoadAnimation(1)
            adapter.addHeaderView(headerView)
            couponAdapter = adapter
            recyclerView.adapter = adapter
        }
    }

    override fun onLoadMoreRequested() {
        recyclerview?.postDelayed({
            // With no items loaded, loading more ends without a request, so page 1 comes only from
            // requestData.
            if (couponAdapter!!.data.size == 0) {
                couponAdapter!!.loadMoreEnd(false)
            } else {
                loadCouponList()
            }
        }, 1000)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            couponAdapter?.apply {
                // Clearing first keeps the fresh page 1 from being appended after the old items.
                data.clear()
                notifyDataSetChanged()
            }
            requestData()
            // This runs right after the requests are sent, not when their responses arrive.
            frame.refreshComplete()
        }, 1500)
    }

    @OnClick(R.id.toolbar_back)
    fun onClick(view: View) {
        if (view.id == R.id.toolbar_back) {
            finish()
        }
    }

    override fun requestData() {
        pageIndex = 1
        loadCouponList()
        loadUsageStats()
    }

    override fun getLayoutId() = R.layout.activity_member_coupon

    private fun loadUsageStats() {
        PosApi.getMemberCouponCount(
            memberId.toString(),
            transformer,
            object : ResultCallback<MemberCoupon> {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(bean: MemberCoupon?) {
                    // The count labels are left untouched when the response code triggers the auth
                    // handler.
                    if (bean?.code != null) {
                        if (HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.handleAuthError()
                            return
                        }
                    }
                    // Any missing count is shown as 0.
                    bean?.model?.apply {
                        headerView.findViewById<TextView>(R.id.used_text)?.text = "已使用\n${useCount ?: 0}"

                        headerView.findViewById<TextView>(R.id.unuse_out_text)?.text = "未使用已过期\n${unUseAndExpireCount ?: 0}"

                        headerView.findViewById<TextView>(R.id.usable_text)?.text = "可使用（${canUseCount ?: 0}）"
                    }
                }

                // On failure the header keeps whatever counts it already shows.
                override fun onError(error: ApiError?) {

                }
            })
    }

    private fun loadCouponList() {
        PosApi.getAvailableCoupons(
            memberId.toString(),
            pageIndex,
            transformer,
            object : ResultCallback<MemberCoupon> {
                override fun onSuccess(bean: MemberCoupon?) {
                    if (bean?.code != null) {
                        if (HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.handleAuthError()
                            return
                        }
                    }
                    bean?.models?.apply {
                        // For example, after page 1 arrives the next load-more request asks for
                        // page 2.
                        pageIndex++
                        couponAdapter?.addData(this)
                        // This lets the adapter ask for more again; a short page is then closed by
                        // loadMoreEnd below, so a final page of exactly 20 items costs one extra
                        // request.
                        couponAdapter?.loadMoreComplete()

                        // A page shorter than 20 items means there is nothing more to load
                        if (size < 20) {
                            couponAdapter?.loadMoreEnd(false)
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    // pageIndex is not advanced here, so a retry asks for the same page again.
                    couponAdapter?.loadMoreFail()
                }
            })
    }
}
