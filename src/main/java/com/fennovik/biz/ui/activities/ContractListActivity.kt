/*
 * Shows the contract list and opens a chosen contract. The opener passes intent_type, which
 * initLayout reads once; it sets the title and decides both whether requestData fetches a list and
 * what a row tap does. For type 1 the list is fetched into the adapter. A tap stores the row in
 * selectedModel, then showContractDetail fetches that contract's URL and openContractPage picks a
 * browser title from its subtype. For type 2 no list is requested and a tap opens a fixed browser
 * path; pull-to-refresh clears the adapter and calls requestData again.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.adapter.ContractAdapter
import app.api.PosApi
import app.config.AuthHelper
import app.popup.SpacingItemDecoration
import router.RouterNavigator
import app.util.ClickUtils
import resource.ResourceUtils
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.contract.ContractItemRes
import com.fennovik.biz.manager.bean.contract.ContractRes
import kotlinx.android.synthetic.main.layout_recycleview.*
import callback.ApiError
import net.HttpErrors
import callback.ResultCallback
import refresh.RefreshBeginListener

/**
 * 合同列表
 */
@Route(path = "/app/ContractList")
class ContractListActivity : BaseActivity(), RefreshBeginListener {

    companion object {
        /**
         * 1-电子合同信息 2-系统合同信息
         */
        fun openContractList(type: Int) {
            // Type travels in the intent_type extra; initLayout treats a missing extra as 1.
            RouterNavigator.getInstance().build("/app/ContractList").withInt("intent_type", type).navigation()
        }
    }

    /**
     * Initial backing list handed to the adapter at creation; requestData loads results through
     * setNewData rather than into this list directly.
     */
    private val models = mutableListOf<ContractRes.ModelBean>()
    private var adapter: ContractAdapter? = null

    /**
     * Row last tapped, set before the detail request or browser opens; openContractPage reads it
     * later for the title, so it must still be the row the detail was requested for.
     */
    private var selectedModel: ContractRes.ModelBean? = null

    private var intentType = 1

    /**
     * 查看合同详情
     */
    private fun showContractDetail() {
        // Dialog is shown first so every exit path, including the null check below, hides it
        // again.
        showDialog("获取身份认证信息")
        val model = selectedModel
        if (model == null) {
            hideDialog()
            ToastUtils.showLongToast("合同信息有误，无法查看")
            return
        }

        // Row id is sent as a string. A success flag with a non-empty url opens the page, and an
        // empty url shows the model's errorMsg. A false flag or null model falls through to
        // res.msg, and a null response shows nothing.
        PosApi.instance.getContractDetail(model.id.toString(), transformer, object : ResultCallback<ContractItemRes> {
            override fun onSuccess(res: ContractItemRes?) {
                hideDialog()
                if (res != null) {
                    if (res.success) {
                        val model = res.model
                        if (model != null) {
                            if (!TextUtils.isEmpty(model.url)) {
                                openContractPage(model.url)
                            } else {
                                ToastUtils.showLongToast(model.errorMsg)
                            }
                            return
                        }
                    }
                    ToastUtils.showLongToast(res.msg)
                }
            }

            override fun onError(error: ApiError?) {
                hideDialog()
                ToastUtils.showLongToast("查看合同详情失败：${error?.message}")
            }
        })
    }

    /**
     * 打开合同
     */
    private fun openContractPage(link: String) {
        // Title follows selectedModel's contractSubType; null or any value outside 1–7 gets the
        // generic new-contract title.
        val title = when (selectedModel?.contractSubType) {
            1 -> "专卖店新开店合同"
            2 -> "专卖店续期合同"
            3 -> "挑战者合同"
            4 -> "转让店合同"
            5 -> "挑战者转分销商合同"
            6 -> "分销商续期合同"
            7 -> "挑战者续期合同"
            else -> "新版合同"
        }
        BrowserActivity.openBrowser(link, title, "contract_open")
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // Runs 1.5 s after the pull starts; it empties the list, sends a new request and closes
        // the header at once, without waiting for the response.
        frame.postDelayed({
            adapter?.run {
                data.clear()
                notifyDataSetChanged()
            }
            requestData()
            frame.refreshComplete()
        }, 1500)
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        // A missing intent and a missing extra both fall back to 1.
        intentType = intent?.getIntExtra("intent_type", 1) ?: 1

        toolbar_title.text = if (intentType == 2) "系统合同信息" else "电子合同信息"
        toolbar_next.visibility = View.GONE

        state_view?.run {
            // State 1 stays until the list request answers; tapping the disconnected view retries
            // the request.
            setState(1)
            setOnDisConnectViewListener {
                requestData()
            }
        }

        find_pull_refresh_header?.setPtrHandler(this)

        recyclerview?.run {
            layoutManager = LinearLayoutManager(mActivity)

            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.space_0_12dp)))
            adapter = ContractAdapter(mActivity, models).also {
                // Fast repeated taps are dropped, so one tap starts one detail request or page.
                it.setOnItemClickListener { _, _, position ->
                    if (ClickUtils.isFastClick()) {
                        return@setOnItemClickListener
                    }

                    // Row comes from the adapter's current data, which after setNewData holds the
                    // fetched models.
                    selectedModel = it.data[position]

                    if (intentType == 2) {
                        BrowserActivity.openBrowser("mobile-hsy/index.html#/contract")
                    } else {
                        showContractDetail()
                    }
                }
                this@ContractListActivity.adapter = it
            }
        }
    }

    @OnClick(R.id.toolbar_back)
    @SuppressLint("NonConstantResourceId")
    fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recycleview
    }

    override fun requestData() {
        // Only type 1 has a list request; for type 2 the state view is left as initLayout set it.
        if (intentType != 2) {
            PosApi.instance.getContractList(transformer, object : ResultCallback<ContractRes> {
                override fun onSuccess(res: ContractRes?) {
                    // Codes that HttpErrors marks ignorable send the user to re-login instead of
                    // updating the list.
                    if (res?.code?.let { HttpErrors.isIgnorableError(it) } == true) {
                        AuthHelper.reLogin()
                    } else {
                        // Null or empty models count as no data and switch the state view to 2,
                        // same as a network error.
                        if (res?.models?.size ?: 0 > 0) {
                            state_view?.visibility = View.GONE
                            adapter?.setNewData(res?.models)
                            // The whole list arrives in one response, so load-more is completed
                            // and ended right away.
                            adapter?.loadMoreComplete()
                            adapter?.loadMoreEnd()
                        } else {
                            state_view?.setState(2)
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    state_view?.setState(2)
                }

            })
        }

    }

}
