/*
 * Shows a pull-to-refresh list of message types and switches between the list, an empty view and
 * an error layout. requestData opens a loading dialog and asks MsgModel for the types. The result
 * comes back through onMsgTypeListResult, which moves to the UI thread so that handleMsgTypeList
 * can close the dialog and pick a state. Tapping a row opens MessageListActivity with request code
 * 3, and returning from it reloads the types. A long press confirms and then deletes all messages
 * of that type, removing the row on success. A banner asking the user to enable notifications is
 * shown or hidden according to NotificationHelper.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MsgTypeAdapter
import app.dialog.SimpleDialogBuilder
import app.popup.SpacingItemDecoration
import app.util.NotificationHelper
import app.util.StringUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.msg.MsgListRsp
import com.fennovik.biz.model.MsgModel
import kotlinx.android.synthetic.main.activity_message.*
import refresh.RefreshBeginListener
import resource.ResourceUtils

@Route(path = "/app/Message")
class MessageActivity : BaseActivity(), MsgModel.MsgTypeListListener, RefreshBeginListener {

    /**
     * Stays null until initLayout builds it inside viewRecycler?.let, so most uses go through ?.
     * calls.
     */
    private var adapter: MsgTypeAdapter? = null

    /**
     * Inflated once in initLayout and attached to the adapter only when showContent runs;
     * emptyText is its label, and a failed response can overwrite it with the server message.
     */
    private  var emptyView: View? = null
    private  var emptyText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    /**
     * Runs for the first load, for the reload button and after request code 3 returns; hideDialog
     * is called later in handleMsgTypeList.
     */
    override fun requestData() {
        showDialog()
        MsgModel.doGetMsgTypeList(this)
    }

    //列表显示页面
    fun showList() {
        viewPullRefresh?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
    }

    //加载失败页面
    fun showError() {
        viewPullRefresh?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    //空数据页面
    fun showContent() {
        //没有初始化完成
        if (findViewById<PullHeaderView>(R.id.viewPullRefresh) == null) {
            return
        }
        viewPullRefresh?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE


        // The view was inflated without a parent, so it has no layout params of its own;
        // MATCH_PARENT makes it fill the list area.
        emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter?.emptyView = emptyView
    }


    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // Waits 2000 ms before refetching.
        frame.postDelayed({
            refreshDelayed(frame)
        }, 2000)
    }


    @SuppressLint("InflateParams")
    override fun initLayout() {
        toolbar_next?.visibility = View.GONE
        toolbar_title?.text = resources.getString(R.string.message_title)
        // A null root is why the InflateParams lint warning is suppressed.
        emptyView = layoutInflater.inflate(R.layout.view_empty_msg, null)
        this.emptyText = emptyView?.findViewById(R.id.empty_content)
        emptyText?.text = resources.getString(R.string.message_msg_type_empty)
        // The banner state is first checked here; request code 1 checks it again.
        updateOpenTip()
        viewPullRefresh?.setPtrHandler(this)

        viewRecycler?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            val dividerSpace = ResourceUtils.getDimen(R.dimen.dp_12)
            it.addItemDecoration(SpacingItemDecoration(dividerSpace, 4))
            adapter = MsgTypeAdapter(R.layout.item_msg)
            // The adapter is bound to the RecyclerView before it is assigned below.
            adapter?.bindToRecyclerView(viewRecycler)
            adapter?.setEnableLoadMore(true)
            adapter?.openLoadAnimation(1)
            adapter?.setOnItemClickListener { _, view, position -> onItemClick(view, position) }
            adapter?.setOnItemLongClickListener { _, view, position -> onItemLongClick(view, position) }
            it.adapter = adapter

        }
    }

    /**
     * The position indexes the adapter's current data. The extras carry that row's sendType and
     * sendTypeName, and request code 3 matches the reload branch in onActivityResult.
     */
    private fun onItemClick(view: View, position: Int) {
        adapter?.let {
            val msgList = it.data
            val itemData = msgList[position]
            val itemType = itemData.sendType

            val mContext = mActivity
            val intent = Intent(view.context, MessageListActivity::class.java)
            intent.putExtra("msg_item_type", itemType)
            intent.putExtra("msg_item_title", msgList[position].sendTypeName)
            mContext.startActivityForResult(intent, 3)
        }
    }

    private fun onItemLongClick(view: View, position: Int):Boolean {
        val msgList = adapter!!.data
        val itemData = msgList[position]
        val itemType = itemData.sendType
        showDeleteConfirm(position,itemType)
        // Returns true, so the long press is reported as consumed.
        return true
    }

    /**
     * The first button confirms and the second cancels; itemType and position are captured when
     * the dialog is built.
     */
    private fun showDeleteConfirm(position: Int,itemType:String){
        var confirmDialog = SimpleDialogBuilder(mActivity)
        confirmDialog.setMessage("是否确认删除该类型所有消息？")
        confirmDialog.setSecondButtonText("取消")
        confirmDialog.setFirstButtonText("确认")
        confirmDialog.setSecondButtonListener{
            onDeleteCancelled(it)
        }
        confirmDialog.setFirstButtonListener {
            onDeleteConfirmed(itemType,position,it)
        }
        confirmDialog.create().show()
    }

    private fun onDeleteCancelled(view: View) {

    }

    /**
     * Asks MsgModel to delete every message of the given sendType. On success, the row at the
     * captured position is removed locally without refetching the list.
     */
    private fun onDeleteConfirmed(itemType:String,position: Int, view: View) {

        var msgModel = MsgModel
        msgModel.doDeleteTypeMsg(object : MsgModel.DeleteTypeMsgListener {
            override fun onGetDeleteTypeMsgResult(model: EmptyRsp?, errorMessage: String?) {
                // The row is removed only on success. A non-null response that failed shows the
                // error message.
                runOnUiThread {
                    if (model == null) {
                        ToastUtils.showShortToast(errorMessage)
                    } else if (model.success) {
                        adapter?.remove(position)
                    } else {
                        ToastUtils.showShortToast(errorMessage)
                    }
                }
            }
        },itemType)

    }

    /**
     * The lookup can return null if the banner is not in the layout. The banner is visible only
     * while notifications are disabled.
     */
    private fun updateOpenTip(){
        var layoutNoticeOpenTip = findViewById<LinearLayout>(R.id.msg_notice_open_tip_ll)
        if (layoutNoticeOpenTip != null) {
            if (NotificationHelper.isNotificationEnabled()){
                layoutNoticeOpenTip.visibility = View.GONE
            }else{
                layoutNoticeOpenTip.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 re-checks the notification banner; code 3 refetches the types after the message
        // list screen closes.
        when (requestCode) {
            1 -> updateOpenTip()
            3 -> requestData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * ButterKnife routes these four ids here. The close button only hides the banner in this
     * activity instance, so updateOpenTip can show it again.
     */
    @OnClick(R.id.toolbar_back, R.id.error_bg_reload, R.id.msg_notice_open_btn, R.id.msg_notice_close_btn)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.error_bg_reload -> requestData()
            R.id.msg_notice_open_btn -> NotificationHelper.openNotificationSettings(this)
            R.id.msg_notice_close_btn -> {
                var layoutNoticeOpenTip = findViewById<LinearLayout>(R.id.msg_notice_open_tip_ll)
                if (layoutNoticeOpenTip != null) {
                    layoutNoticeOpenTip.visibility = View.GONE
                }
            }
        }

    }

    private fun refreshDelayed(frame: PtrFrameLayout) {
        MsgModel.doGetMsgTypeList(this)
        // This completes the pull animation right after the request is sent; the list itself is
        // updated later, when handleMsgTypeList runs.
        frame.refreshComplete()
    }

    override fun onMsgTypeListResult(model: MsgListRsp?, errorMessage: String?) {
        // The listener may be called off the main thread, so the view work is posted to the UI
        // thread.
        runOnUiThread { handleMsgTypeList(model, errorMessage) }
    }


    /**
     * Traced cases: a null model shows a toast and the error layout. success=false shows the empty
     * view, with the server message if it is not blank. success with items shows the list. success
     * with a null or empty models list clears the adapter and shows the empty view.
     */
    private fun handleMsgTypeList(model: MsgListRsp?, errorMessage: String?){
        hideDialog()
        if (model == null){
            ToastUtils.showShortToast(errorMessage)
            // 没有有效数据的情况下提示用户
            showError()
        }
        else if (!model.success) {
            if (!StringUtils.isBlank(errorMessage)){
                emptyText?.text = errorMessage
            }

            showContent()
        }
        else{
            // isNullOrEmpty treats a null list and an empty list the same way.
            if (!model.models.isNullOrEmpty()){
                showList()
                adapter?.setNewData(model.models)
            }
            else{
                adapter?.setNewData(model.models)
                showContent()
            }
        }

    }

}
