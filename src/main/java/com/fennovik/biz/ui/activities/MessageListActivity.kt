/*
 * Lists the messages of one category named in the launching intent, with pull-to-refresh, paged
 * loading and tap routing to other screens. requestData and pull-to-refresh ask MsgModel for the
 * first page, which comes back in onMsgItemListResult. Load-more asks for page `page`, which comes
 * back in onMoreMsgItemListResult. Both callbacks switch to the UI thread before they touch the
 * adapter. The first-page result resets `page` to 2 and each non-null load-more result advances
 * it, so it always holds the next page to request.
 */
package com.fennovik.biz.ui.activities

import app.adapter.MsgTypeAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.msg.MsgListRsp
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.ui.activities.logistics.PackingListActivity
import com.fennovik.biz.ui.activities.pass.NewEmployeeStudyActivity
import com.fennovik.biz.ui.activities.pass.NewStorePassMainActivity
import com.fennovik.biz.ui.activities.pass.StartBusinessActivity
import com.fennovik.biz.ui.activities.pass.StartOverActivity
import com.fennovik.biz.ui.activities.pass.StorePracticeActivity
import com.fennovik.biz.ui.activities.pass.StoreStartHelpActivity
import common.Logger
import resource.ResourceUtils
import app.popup.SpacingItemDecoration
import app.dialog.SimpleDialogBuilder
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import refresh.RefreshBeginListener
import app.util.StringUtils
import app.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Implementing the MsgModel listener interfaces lets MsgModel call back into this activity, and
 * RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list scrolls near its
 * end.
 */
class MessageListActivity : BaseActivity(), MsgModel.MsgItemListListener, MsgModel.SetReadListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned at the end of initLayout; several callbacks use `!!` on it, so they rely on
     * initLayout having run first.
     */
    private var adapter: MsgTypeAdapter? = null
    /**
     * Category key from the "msg_item_type" extra; every list request passes it, and tap routing
     * compares it with "3" and "5".
     */
    private var msgItemType: String? = null
    // next page to request when loading more
    private var page = 2
    /**
     * When this is null or empty, the toolbar shows the fixed default title instead.
     */
    private var msgItemTitle: String ? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_message_list
    }

    /**
     * Inflated once in initLayout and handed to the adapter each time a first-page result is empty
     * or unsuccessful.
     */
    private var emptyView: View? = null

    /**
     * Starts with the empty-data hint; an unsuccessful first-page result with a non-blank message
     * overwrites it, and nothing restores the hint afterwards.
     */
    private var emptyTextView: TextView? = null


    /**
     * After two seconds it re-requests the first page and ends the header animation at once, so
     * the header closes before onMsgItemListResult delivers the data.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            MsgModel.doGetMsgItemList(this,msgItemType )
            frame.refreshComplete()
        }, 2000)
    }

    @SuppressLint("NotifyDataSetChanged", "InflateParams")
    override fun initLayout() {
        msgItemType = intent.getStringExtra("msg_item_type")
        msgItemTitle = intent.getStringExtra("msg_item_title")
        findViewById<TextView>(R.id.toolbar_title)?.text =
            if (!TextUtils.isEmpty(msgItemTitle)) msgItemTitle else "系统消息"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        // Inflated without a parent, hence the InflateParams suppression; showEmptyView supplies
        // MATCH_PARENT params later because no parent provides them.
        emptyView = layoutInflater.inflate(R.layout.view_empty, null).apply {
            emptyTextView = findViewById(R.id.empty_data_view_text)
            emptyTextView?.text = ResourceUtils.getString(R.string.empty_msg_data_hint)
        }
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.apply {
            // Registers this activity as the handler so that pull gestures reach onRefreshBegin.
            setPtrHandler(this@MessageListActivity)
        }
        findViewById<RecyclerView>(R.id.viewRecycler)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(
                    SpacingItemDecoration(
                            ResourceUtils.getDimen(R.dimen.space_10),
                            4
                    )
            )
            adapter = MsgTypeAdapter(R.layout.msg_list_item).also {
                it.setOnLoadMoreListener(this@MessageListActivity)
                // Row animation plays only the first time a row is shown, not again on rebinding.
                it.isFirstOnly(true)
                it.openLoadAnimation(1)
                // Opens the page the tapped message points to
                it.setOnItemChildClickListener { _, _, position ->
                    val msgAdapter = this@MessageListActivity.adapter
                    // Each tap marks the row read, then picks at most one destination from the
                    // row's URL, category and jsonParams.
                    if (msgAdapter != null) {
                        // Starts empty so the browser branch is skipped when the row is missing.
                        var outUrl: String? = ""
                        if (msgAdapter.getData()[position] != null) {
                            // The server read result goes to onSetSingleMsgReadResult, which
                            // ignores it; the local unread flag below is set without waiting for
                            // that result.
                            MsgModel.doSetSingleMsgRead(this@MessageListActivity,
                                    (msgAdapter.getData()[position] as MsgListRsp.MsgTypeItem).id.toString())
                            outUrl = (msgAdapter.getData()[position] as MsgListRsp.MsgTypeItem).outsendDetailUrl
                        }
                        (msgAdapter.getData()[position] as MsgListRsp.MsgTypeItem).unread = 1
                        msgAdapter.notifyDataSetChanged()
                        // Example:
                        // {"etupType":"{\"orderId\":\"12\",\"type\":\"2\"}","floorName":"B1","type":"CONTRACT"}
                        // gives orderId "12", orderType "2", floorCode "B1" and type "CONTRACT";
                        // etupType is itself a JSON string that is parsed a second time.
                        val jsonParams = (msgAdapter.getData()[position] as MsgListRsp.MsgTypeItem).jsonParams
                        var orderId = ""
                        var orderType = ""
                        var floorCode: String? = null
                        var type = ""
                        // If either JSONObject constructor throws, the remaining fields keep their
                        // defaults; for example, a malformed etupType leaves orderId "", floorCode
                        // null and type "".
                        try {
                            if (!TextUtils.isEmpty(jsonParams)) {
                                val eTupJson = JSONObject(jsonParams)
                                val etupType = eTupJson.optString("etupType")
                                if (!TextUtils.isEmpty(etupType)) {
                                    val detailJson = JSONObject(etupType)
                                    orderId = detailJson.optString("orderId")
                                    orderType = detailJson.optString("type")
                                }
                                floorCode = eTupJson.optString("floorName")
                                type = eTupJson.optString("type")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        Logger.d("--------type1------->>$type")
                        // Branch order sets priority: a non-empty outsendDetailUrl wins over
                        // everything else, then category "3" with an orderId, then the type
                        // checks. The category "5" check comes before XINDIANDAKA, so a
                        // XINDIANDAKA row in category "5" that has a floorName opens
                        // BuySalePackageActivity.
                        when {
                            !TextUtils.isEmpty(outUrl) -> {
                                BrowserActivity.openBrowser(outUrl, ResourceUtils.getString(R.string.msg_title), "MESSAGE")
                            }
                            "3" == msgItemType && !TextUtils.isEmpty(orderId) -> {
                                mActivity.startActivity(
                                        Intent(mActivity, ETupOrderDetailActivity::class.java).apply {
                                            // orderId and orderType are still strings here and are
                                            // converted only when they are put into the intent.
                                            putExtra("order_id", StringUtils.parseIntSafe(orderId))
                                            putExtra("order_type", StringUtils.parseIntSafe(orderType))
                                        }
                                )
                            }
                            "CONTRACT" == type -> {
                                ContractListActivity.openContractList(1)

                            }
                            "WORK_ORDER_NOTICE" == type -> {
                                if (!TextUtils.isEmpty(jsonParams)) {
                                    try {
                                        val json = JSONObject(jsonParams)
                                        // The edit screen receives the row's "id" value as
                                        // intent_data, intent_type false, and zero transition
                                        // animations.
                                        ARouter.getInstance().build("/app/WorkOrderEdit")
                                                .withString(
                                                        "intent_data",
                                                        json.optString("id")
                                                )
                                                .withBoolean("intent_type", false)
                                                .withTransition(0, 0).navigation(mActivity)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            "MYMEMBER" == type -> {
                                if (!TextUtils.isEmpty(jsonParams)) {

                                    try {
                                        val json = JSONObject(jsonParams)
                                        // getJSONArray throws when tagIds is missing or not an
                                        // array; the catch below then swallows it and no screen
                                        // opens.
                                        val tagIds = json.getJSONArray("tagIds")
                                        var id = ""
                                        // Joins the tag ids with commas, e.g. [3,7,9] becomes
                                        // "3,7,9"; an empty array gives "".
                                        for (j in 0 until tagIds.length()) {
                                            if (TextUtils.isEmpty(id)) {
                                                id = tagIds.get(j).toString()
                                            } else {
                                                id = "$id,${tagIds.get(j)}"
                                            }
                                        }
                                        val intent = Intent(mActivity, MemberListActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        intent.putExtra("tagIds", id)
                                        startActivity(intent)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            "5" == msgItemType && !TextUtils.isEmpty(floorCode) -> {
                                startActivity(Intent(mActivity, BuySalePackageActivity::class.java))
                            }
                            "XINDIANDAKA" == type -> {
                                if (!TextUtils.isEmpty(jsonParams)) {
                                    try {
                                        val json = JSONObject(jsonParams)
                                        val sequence = json.optString("gameRoundId")
                                        // Each of the six listed gameRoundId values opens its own
                                        // screen; any other value, including a missing key, opens
                                        // nothing.
                                        when (sequence) {
                                            "1" -> {
                                                startActivity(Intent(mActivity, NewStorePassMainActivity::class.java))
                                            }
                                            "2" -> {
                                                startActivity(Intent(mActivity, StartOverActivity::class.java))
                                            }
                                            "3" -> {
                                                startActivity(Intent(mActivity, StorePracticeActivity::class.java))
                                            }
                                            "4" -> {
                                                startActivity(Intent(mActivity, StoreStartHelpActivity::class.java))
                                            }
                                            "5" -> {
                                                startActivity(Intent(mActivity, NewEmployeeStudyActivity::class.java))
                                            }
                                            "6" -> {
                                                startActivity(Intent(mActivity, StartBusinessActivity::class.java))
                                            }
                                            else -> {

                                            }
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            else -> {
                                // Fallback: only skipPageType "102" opens the packing list, keyed
                                // by pid; any other row is just marked read.
                                if (!TextUtils.isEmpty(jsonParams)) {
                                    try {
                                        val json = JSONObject(jsonParams)
                                        if ("102" == json.optString("skipPageType")) {
                                            val intent = Intent(mActivity, PackingListActivity::class.java)
                                            intent.putExtra("packing_code", json.optString("pid"))
                                            startActivity(intent)
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            }
                        }
                    }
                }
                // A long press asks for confirmation before deleting; returning false leaves the
                // event unconsumed.
                it.setOnItemLongClickListener { _, _, position ->
                    confirmDelete(position,
                            (this@MessageListActivity.adapter!!.getData()[position] as MsgListRsp.MsgTypeItem).id)
                    false
                }
                // The adapter is stored only here, after all its listeners are attached.
                this@MessageListActivity.adapter = it
            }
        }
    }

    /**
     * The position is captured when the dialog opens and is the row removed once the server
     * reports success.
     */
    private fun confirmDelete(position: Int, msgId: Long) {
        val dialog = SimpleDialogBuilder(mActivity)
        dialog.setMessage("是否确认删除该条消息？")
        dialog.setSecondButtonText("取消")
        dialog.setFirstButtonText("确认")
        dialog.setSecondButtonListener {  }
        dialog.setFirstButtonListener {
            MsgModel.doDeleteSingleMsg(object:MsgModel.DeleteSingleMsgListener{
                override fun onGetDeleteSingleMsgResult(rsp: EmptyRsp?, msg: String?) {
                    // The delete result is handled on the UI thread before the adapter is changed.
                    // A null response shows the message; a non-null unsuccessful one changes
                    // nothing.
                    runOnUiThread {
                        if (rsp == null) {
                            ToastUtils.showShortToast(msg)
                        } else {
                            if (rsp.success) {
                                adapter?.remove(position)
                            }
                        }
                    }
                }
            },msgId)
        }
        dialog.create().show()
    }

    /**
     * Keeps the pull header visible so the user can pull again, and gives the parentless emptyView
     * full-size layout params before attaching it.
     */
    fun showEmptyView() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
        emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter?.setEmptyView(emptyView)
    }

    /**
     * Hides the list container and shows the error layout; the reload click handled in onClick
     * calls requestData.
     */
    fun showErrorView() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    fun showContent() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }

    /**
     * After one second, an empty list ends load-more instead of asking for more. Otherwise it
     * requests `page`, which is 2 right after a first-page load.
     */
    override fun onLoadMoreRequested() {
        findViewById<RecyclerView>(R.id.viewRecycler)?.postDelayed({
            if (adapter!!.getData().size == 0) {
                adapter!!.loadMoreEnd(false)
                return@postDelayed
            }
            MsgModel.doGetMoreMsgItemList(this, msgItemType,page)
        }, 1000)
    }

    @OnClick(R.id.viewReloadBtn, R.id.common_back)
    fun onClick(view: View) {
        // Reload repeats the first-page request with its loading dialog; back closes the activity.
        when (view.id) {
            R.id.viewReloadBtn -> {
                requestData()
            }
            R.id.common_back -> {
                finish()
            }
        }
    }

    /**
     * Intentionally empty; the row is already shown as read locally.
     */
    override fun onSetSingleMsgReadResult(rsp: EmptyRsp?, msg: String?) {
    }

    /**
     * Example: after a 10-row first page, `page` is 2; a reply with 4 rows appends them, sets
     * `page` to 3, and ends load-more because 4 is less than 10. A null reply shows the message
     * and calls loadMoreComplete without advancing `page`.
     */
    override fun onMoreMsgItemListResult(rsp: MsgListRsp?, msg: String?) {
        runOnUiThread {
            if (rsp != null) {
                page++
                rsp.models?.let { adapter?.getData()?.addAll(it) }
                adapter?.loadMoreComplete()
                if (rsp.models == null || rsp.models.size == 0 || rsp.models.size < 10) {
                    adapter!!.loadMoreEnd(false)
                }

            } else {
                ToastUtils.showShortToast(msg)
                adapter?.loadMoreComplete()
            }
        }
    }
    /**
     * Hides the dialog from requestData, resets paging, and clears old rows before choosing a
     * view. A null response shows the error view; an unsuccessful or empty one shows the empty
     * view; otherwise the rows replace the data, and fewer than 10 rows (e.g. 7) ends load-more at
     * once.
     */
    override fun onMsgItemListResult(rsp: MsgListRsp?, msg: String?) {
        runOnUiThread {
            hideDialog()
            page = 2
            if (rsp == null) {
                ToastUtils.showShortToast(msg)
                showErrorView()
            } else {
                adapter?.getData()?.clear()
                adapter?.notifyDataSetChanged()
                if (!rsp.success) {
                    if (!StringUtils.isBlank(msg)) {
                        emptyTextView?.text = msg
                    }
                    showEmptyView()
                } else {
                    if (rsp.models == null || rsp.models.size == 0) {
                        showEmptyView()
                    } else {
                        showContent()
                        adapter!!.setNewData(rsp.models)
                        if(rsp.models.size<10){
                            adapter!!.loadMoreEnd(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog before requesting; pull-to-refresh skips this step, but
     * onMsgItemListResult still calls hideDialog.
     */
    override fun requestData() {
        showDialog()
        MsgModel.doGetMsgItemList(this,msgItemType)
    }

}
