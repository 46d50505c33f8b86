/*
 * Shows a member's prize records as a paged list with pull-to-refresh and load-more, and lets the
 * user open the dialer with the member's phone number. initLayout reads the member id and phone
 * number from the intent and sets up the toolbar, the state view and the list adapter with its
 * header. loadMemberPrizes fetches page pageIndex and appends it to the adapter; refresh, the
 * state view's retry and load-more all lead back to it. The shared pageIndex moves forward only
 * after a non-empty page and returns to 1 on refresh. Tapping the expiry text of a type-1 prize
 * fetches that prize's coupon detail and shows it in a dialog.
 */
package com.fennovik.biz.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.popup.SpacingItemDecoration

import com.drabetia.common.view.StateView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.MemberPrize
import com.fennovik.biz.manager.bean.MemberPrizeGroup

import app.adapter.MemberPrizeAdapter
import app.config.AuthHelper
import app.api.PosApi
import app.cart.dialog.PrizeListDialog
import app.util.ClickUtils
import app.util.ToastUtils

import net.HttpErrors

import com.chad.library.adapter.base.BaseQuickAdapter

import refresh.RefreshBeginListener

import callback.ApiError
import callback.ResultCallback

import common.Logger
import resource.ResourceUtils

class MemberPrizeActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, RefreshBeginListener {
    /**
     * Next page to request: it starts at 1, goes up by one after each non-empty page, and goes
     * back to 1 on refresh.
     */
    private var pageIndex = 1
    private var memberId: Int? = null
    private var phoneNumber: String? = null
    private var adapter: MemberPrizeAdapter? = null
    /**
     * After a 1500 ms delay, the list is cleared and pageIndex is reset before page 1 is
     * requested, so the new rows are not appended to the old ones. refreshComplete runs as soon as
     * the request starts, not when the response arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            if (adapter != null) {
                adapter!!.getData().clear()
                adapter!!.notifyDataSetChanged()
            }
            pageIndex = 1
            requestData()
            frame.refreshComplete()
        }, 1500)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_prize
    }

    override fun initLayout() {
        val tvTitle = findViewById<TextView>(R.id.toolbar_title)
        if (tvTitle != null) {
            tvTitle.text = "会员中奖记录详情"
        }
        val rightButton = findViewById<LinearLayout>(R.id.toolbar_next)
        if (rightButton != null) {
            rightButton.visibility = View.VISIBLE
        }
        val rightTv = findViewById<TextView>(R.id.toolbar_right_text)
        if (rightTv != null) {
            rightTv.visibility = View.GONE
        }
        val mIcon = findViewById<ImageView>(R.id.toolbar_right_image)
        if (mIcon != null) {
            mIcon.visibility = View.VISIBLE
        }
        if (mIcon != null) {
            mIcon.setImageResource(R.drawable.icon_phone)
        }
        // The member id falls back to 0 when the extra is absent. The phone number may be null,
        // and a null or empty number makes the toolbar phone icon do nothing in onClick.
        memberId = intent.getIntExtra("member_id", 0)
        phoneNumber = intent.getStringExtra("intent_data")
        val stateView = findViewById<StateView>(R.id.state_view)
        if (stateView != null) {
            stateView.setViewState(1)
            // The retry action on the state view reloads the current pageIndex.
            stateView.setOnDisConnectViewListener { requestData() }
        }
        val mPullToRefreshList = findViewById<RecyclerView>(R.id.recyclerview)
        if (mPullToRefreshList != null) {
            mPullToRefreshList.setLayoutManager(LinearLayoutManager(mActivity))
            mPullToRefreshList.addItemDecoration(SpacingItemDecoration(
                ResourceUtils.getDimen(R.dimen.modular_editing_item_spacing),
                4))
            adapter = MemberPrizeAdapter()
            adapter!!.openLoadAnimation(1)
            adapter!!.setOnLoadMoreListener(this)
            adapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerview))
            adapter!!.setEnableLoadMore(true)
            adapter!!.openLoadAnimation(1)
            val headView = LayoutInflater.from(mActivity)
                .inflate(R.layout.view_member_prize_header, null)
            val headerContentTv = headView.findViewById<TextView>(R.id.tv_tip)
            headerContentTv.text = "仅支持查询会员参与eTUP抽奖活动、且抽奖服务专卖店为本专卖店的中奖记录"
            adapter!!.setHeaderView(headView)
            // Repeated fast taps are dropped by ClickUtils. Only the expiry text of a prize whose
            // prizeType is 1 does anything here: it requests the coupon group for that member id
            // and prize id.
            adapter!!.setOnItemChildClickListener { listAdapter, view, pos ->
                if (ClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                val data: MemberPrize.ModelsDTO = listAdapter?.getItem(pos) as MemberPrize.ModelsDTO
                when (view.id) {
                    R.id.prizeItemExpireTimeTextView -> {
                        if (data.prizeType != null && data.prizeType == 1) {
                            PosApi.instance.getBenefitCouponPrizes(
                                data.memberId.toString(),
                                data.id.toString(),
                                1,
                                transformer,
                                object:
                                    ResultCallback<MemberPrizeGroup> {
                                    override fun onError(error: ApiError?) {
                                        ToastUtils
                                            .showLongToast(error?.message)
                                    }

                                    override fun onSuccess(modelsDTO: MemberPrizeGroup?) {
                                        // The dialog opens only when the group has at least one
                                        // entry. A null response or an empty list shows a toast
                                        // instead.
                                        if (modelsDTO?.models != null && modelsDTO.models.size > 0) {
                                            Logger.d("-------券组明细列表------>>${modelsDTO.models.size}")
                                            PrizeListDialog(
                                                getMActivity(),
                                                data.prizeName,
                                                modelsDTO.models
                                            ).show()
                                        } else {
                                            ToastUtils.showLongToast("明细为空")
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
            mPullToRefreshList.setAdapter(adapter)
        }
    }

    /**
     * Each call requests a single page for memberId at the current pageIndex. Both callbacks hide
     * the state view, and the error path also ends the pending load-more so the list footer does
     * not keep waiting.
     */
    private fun loadMemberPrizes() {
        PosApi.instance.getMemberActivityPrizes(
            memberId.toString(),
            pageIndex,
            transformer,
            object:
                ResultCallback<MemberPrize> {
                override fun onError(error: ApiError?) {
                    val stateView = findViewById<StateView>(R.id.state_view)
                    if (stateView != null) {
                        stateView.visibility = View.GONE
                    }
                    ToastUtils.showLongToast(error?.message)
                    if (adapter != null) {
                        adapter!!.loadMoreComplete()
                    }
                }

                override fun onSuccess(t: MemberPrize?) {
                    // When a response code is one that HttpErrors.isIgnorableError accepts, it is
                    // handed to AuthHelper.handleInvalidCode. The list and pageIndex are left as
                    // they are, and the state view stays visible.
                    if (t?.code != null && HttpErrors.isIgnorableError(t.code!!)) {
                        AuthHelper.handleInvalidCode()
                        return
                    }
                    val stateView = findViewById<StateView>(R.id.state_view)
                    if (stateView != null) {
                        stateView.visibility = View.GONE
                    }
                    if (t != null && t.models != null) {
                        // Example with pageIndex 1: a page of 20 rows is appended, pageIndex
                        // becomes 2 and load-more stays on. A following page of 7 rows is
                        // appended, pageIndex becomes 3, and load-more is then ended by the size
                        // check below. An empty page leaves pageIndex unchanged and goes straight
                        // to loadMoreEnd.
                        if (t.models.size > 0) {
                            pageIndex++
                            if (adapter != null) {
                                adapter!!.addData(t.models)
                            }
                            if (adapter != null) {
                                adapter!!.loadMoreComplete()
                            }
                        }
                        // a page shorter than 20 items is the last one
                        if (t.models.size < 20) {
                            if (adapter != null) {
                                // Passing false keeps the end-of-list footer visible instead of
                                // hiding it.
                                adapter!!.loadMoreEnd(false)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Load-more waits one second. When the list is still empty it ends load-more instead of
     * fetching, so the first page only ever comes from requestData.
     */
    override fun onLoadMoreRequested() {
        val mPullToRefreshList = findViewById<ViewGroup>(R.id.recyclerview)
        if (mPullToRefreshList != null) {
            mPullToRefreshList.postDelayed({
                if (adapter!!.getData().size == 0) {
                    adapter!!.loadMoreEnd(false)
                } else {
                    loadMemberPrizes()
                }
            }, 1000)
        }
    }

    override fun requestData() {
        loadMemberPrizes()
    }

    @OnClick(R.id.toolbar_left_image, R.id.toolbar_right_image)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_left_image -> finish()
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. If no app can handle it, the ActivityNotFoundException is caught and printed,
            // so the screen stays open.
            R.id.toolbar_right_image -> if (!TextUtils.isEmpty(phoneNumber)) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
