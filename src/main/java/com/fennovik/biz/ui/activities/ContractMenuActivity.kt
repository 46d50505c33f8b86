/*
 * Contract menu screen with two entries: a header that opens the system contract page in the
 * browser, and a footer that opens the electronic contract list (type 1) and shows how many
 * contracts wait to be signed. The adapter starts with an empty list, so only the header and
 * footer appear. The count is fetched in onResume, so it refreshes each time the screen comes
 * back.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.adapter.ContractAdapter
import app.api.PosApi
import app.config.AuthHelper
import app.popup.SpacingItemDecoration
import resource.ResourceUtils
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.IntRsp
import com.fennovik.biz.manager.bean.contract.ContractRes
import kotlinx.android.synthetic.main.layout_recycleview.*
import callback.ApiError
import net.HttpErrors
import callback.ResultCallback

/**
 * 合同菜单
 */
class ContractMenuActivity : BaseActivity() {

    /**
     * Footer's count label, filled by the request in onResume.
     */
    private var countText: TextView? = null
    private var adapter: ContractAdapter? = null
    private val models = mutableListOf<ContractRes.ModelBean>()

    @SuppressLint("InflateParams")
    override fun initLayout() {
        toolbar_title.text = "合同信息"
        toolbar_next.visibility = View.GONE

        state_view?.run {
            setState(1)
            setOnDisConnectViewListener {
                requestData()
            }
        }

        // Inflated with a null parent, which the InflateParams suppression covers; tapping it
        // opens the list in electronic mode.
        val footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_contract_sign_tips, null)
        countText = footerView.findViewById<TextView>(R.id.tv_content)
        footerView.setOnClickListener {
            ContractListActivity.openContractList(1)
        }

        val headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_contract_menu, null).apply {
            setOnClickListener {
                // 系统合同
                BrowserActivity.openBrowser("mobile-hsy/index.html#/contract")
            }
        }

        recyclerview?.run {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.space_0_12dp)))
            adapter = ContractAdapter(mActivity, models).also {
                it.addHeaderView(headerView)

                it.addFooterView(footerView)
                this@ContractMenuActivity.adapter = it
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

    override fun onResume() {
        super.onResume()
        PosApi.instance.getContractCountToBeSign(transformer, object : ResultCallback<IntRsp> {
            override fun onSuccess(rsp: IntRsp?) {
                // Ignorable codes per HttpErrors trigger re-login and leave the state view and
                // count as they were.
                if (rsp?.code?.let { HttpErrors.isIgnorableError(it) } == true) {
                    AuthHelper.reLogin()
                } else {
                    state_view?.visibility = View.GONE
                    // A null response or null model shows 0.
                    countText?.text = (rsp?.model ?: 0).toString()
                }
            }

            override fun onError(error: ApiError?) {
                // On error the state view is hidden and the count keeps its layout text.
                state_view?.visibility = View.GONE
            }
        })
    }

    /**
     * The disconnected-view listener calls this, but the count itself is loaded in onResume.
     */
    override fun requestData() {

    }

}
