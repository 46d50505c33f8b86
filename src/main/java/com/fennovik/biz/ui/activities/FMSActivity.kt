/*
 * Shows a web page inside a BrowserFragment for the URL passed in the launching intent, with an
 * optional titled toolbar. When opened from a notice message, it also marks that message read. The
 * "From" extra changes how the screen closes: "auth_open" makes back and close ask for
 * confirmation. Both "auth_open" and "wallet_page" post a refresh event when the activity is
 * destroyed. The companion functions launch this screen through the ARouter path "/app/browser",
 * using the same extra keys that initLayout reads.
 */
package com.fennovik.biz.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.ui.fragment.BrowserFragment
import eventbus.EventBus
import app.util.StringUtils

class FMSActivity : BaseActivity() {
    private var fragment: BrowserFragment? = null
    private var fromSource: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fms
    }

    override fun initLayout() {
        // A missing or empty title hides the whole toolbar. Otherwise the title is shown, and the
        // right image replaces the right text.
        val titleName = intent.getStringExtra(Constants.ROUTER_PARAM_TITLE_NAME)

        if (StringUtils.isEmpty(titleName)) {
            findViewById<View>(R.id.id_toolbar)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.id_toolbar)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.toolbar_title)?.text = titleName
            findViewById<TextView>(R.id.toolbar_right_text)?.visibility = View.GONE
            findViewById<ImageView>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
        }
        // fromSource is read later by onBackPressed, finish and onDestroy.
        fromSource = intent.getStringExtra("From")
        val msgUrl = intent.getStringExtra("browser_jump_name")
        val msgId = intent.getStringExtra("msg_id")

        // The message is marked read only when the jump name is "msg_notice" and the id is
        // non-empty. The listener ignores the result.
        if (Constants.BROWSER_MSG_NOTICE == msgUrl && !StringUtils.isEmpty(msgId)) {
            MsgModel.doSetSingleMsgRead(MsgReadListener(), msgId)
        }

        val bundle = Bundle()
        bundle.putString(
            Constants.ROUTER_PARAM_FMS_URL,
            intent.getStringExtra(Constants.ROUTER_PARAM_FMS_URL)
        )
        // The open-file flag is copied only when the intent carries it, so the fragment's bundle
        // lacks the key entirely otherwise.
        if (intent.hasExtra(Constants.ROUTER_PARAM_BROWSER_OPEN_FILE))
            bundle.putBoolean(
                Constants.ROUTER_PARAM_BROWSER_OPEN_FILE,
                intent.getBooleanExtra(Constants.ROUTER_PARAM_BROWSER_OPEN_FILE, false)
            )
        // The fragment is kept in a field so that activity results and back presses can be
        // forwarded to it.
        fragment = BrowserFragment.newInstance(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fmsLayout, fragment!!)
            .commit()
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_right_image)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                // Back goes through onBackPressed so the fragment can consume it. The right image
                // calls finish directly, which still shows the dialog for "auth_open".
                onBackPressed()
            }
            R.id.toolbar_right_image -> {
                finish()
            }
        }
    }

    override fun requestData() {
    }

    class MsgReadListener : MsgModel.SetReadListener {
        override fun onSetSingleMsgReadResult(baseRsp: EmptyRsp?, msgId: String?) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the fragment after the default handling.
        fragment?.onFrgActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // For "auth_open", a back press the fragment does not consume calls finish, which opens
        // the confirm dialog, instead of the default back. In other cases, a fragment with
        // isBackAll true is skipped and the default back runs at once.
        if ("auth_open" == fromSource) {
            if (fragment != null && fragment!!.onBackPressed()) return else finish()
        } else {
            if (fragment != null && !fragment!!.isBackAll)
                if (fragment!!.onBackPressed())
                    return
            super.onBackPressed()
        }
    }

    override fun finish() {
        // For example, with From="auth_open" a dialog appears. Its positive button calls
        // super.finish, and its negative button only dismisses it, so the activity stays open.
        if ("auth_open" == fromSource) {
            AlertDialog.Builder(getMActivity())
                .setTitle("提示信息")
                .setMessage("关闭后，所有资料需重新填写，确认关闭？")
                .setPositiveButton("关闭") { _, _ ->
                    super.finish()
                }.setNegativeButton("取消") { _, _ ->
                }
                .create()
                .show()
        } else {
            super.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The refresh event carries the value 1 and is posted only for these two sources.
        if ("wallet_page" == fromSource || "auth_open" == fromSource) {
            EventBus.getInstance().post(Constants.ETUP_STATUS_REFRESH, 1)
        }
    }

    /**
     * These keys must match between the companion launchers and initLayout. "From" is written as a
     * literal in both places.
     */
    private object Constants {
        const val BROWSER_MSG_NOTICE = "msg_notice"
        const val ETUP_STATUS_REFRESH = "etup_status_refresh"
        const val ROUTER_PARAM_FMS_URL = "fms_url"
        const val ROUTER_PARAM_BROWSER_OPEN_FILE = "browser_open_file"
        const val ROUTER_PARAM_TITLE_NAME = "title_name"
    }

    companion object {
        @JvmStatic
        fun openBrowserWithTitle(url: String?, titleName: String?) {
            ARouter.getInstance()
                .build("/app/browser")
                .withString(Constants.ROUTER_PARAM_FMS_URL, url)
                .withString(Constants.ROUTER_PARAM_TITLE_NAME, titleName)
                .navigation()
        }

        @JvmStatic
        fun openBrowser(url: String?) {
            ARouter.getInstance()
                .build("/app/browser")
                .withString(Constants.ROUTER_PARAM_FMS_URL, url)
                .navigation()
        }

        fun openUrlWithTitleAndFrom(url: String?, titleName: String?, from: String?) {
            ARouter.getInstance()
                .build("/app/browser")
                .withString(Constants.ROUTER_PARAM_FMS_URL, url)
                .withString(Constants.ROUTER_PARAM_TITLE_NAME, titleName)
                .withString("From", from)
                .navigation()
        }
    }
}
