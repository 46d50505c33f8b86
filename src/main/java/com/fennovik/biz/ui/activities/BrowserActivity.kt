/*
 * Hosts BrowserFragment under the router path /app/browser and gives it the page address from the
 * fms_url extra. initLayout reads the intent extras to set up the toolbar, mark a notice message
 * read and build the fragment's arguments. The From extra, kept in comeFrom, changes how the
 * screen closes. For auth_open, back lets the page step back first, and closing asks for
 * confirmation. For auth_open and wallet_page, a refresh event is posted on destroy. The companion
 * functions are launchers that all build the same route.
 */
package com.fennovik.biz.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import eventbus.EventBus
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.ui.fragment.BrowserFragment
import app.util.StringUtils

@Route(path = "/app/browser")
class BrowserActivity : BaseActivity() {
    private var browserFragment: BrowserFragment? = null

    private var comeFrom: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_browser
    }

    override fun finish() {
        // The positive button calls the superclass finish directly, so closing does not show the
        // dialog again. If the dialog cannot be shown, the exception is swallowed and the screen
        // closes without asking.
        if (("auth_open" == comeFrom) && !getMActivity().isFinishing) {
            try {
                AlertDialog.Builder(getMActivity())
                        .setTitle("提示信息")
                        .setMessage("关闭后，所有资料需重新填写，确认关闭？")
                        .setPositiveButton("关闭") { _, _ -> super@BrowserActivity.finish() }
                        .setNegativeButton("取消") { _, _ -> }
                        .create().show()
                return
            } catch (ignore: Exception) {
            }
        }
        super.finish()
    }

    override fun requestData() {}

    override fun initLayout() {
        val titleName = getIntent().getStringExtra("title_name")
        // A blank or missing title hides the toolbar entirely, which is what the one-argument
        // launcher gives.
        if (StringUtils.isBlank(titleName)) {
            findViewById<View>(R.id.id_toolbar)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.id_toolbar)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.toolbar_title)?.text = titleName
            findViewById<TextView>(R.id.toolbar_right_text)?.visibility = View.GONE
            findViewById<ImageView>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
        }
        comeFrom = getIntent().getStringExtra("From")
        val browserJumpName = getIntent().getStringExtra("browser_jump_name")
        val msgId = getIntent().getStringExtra("msg_id")
        // The message is marked read only when it was opened as msg_notice with a non-blank id,
        // and the listener discards the result.
        if (("msg_notice" == browserJumpName) && !StringUtils.isBlank(msgId)) {
            MsgModel.doSetSingleMsgRead(SingleMsgReadListener(), msgId)
        }
        val bundle = Bundle()
        bundle.putString("fms_url", getIntent().getStringExtra("fms_url"))
        // The flag is passed on only when the caller set it, so the fragment can tell an absent
        // flag from false.
        if (getIntent().hasExtra("browser_open_file")) {
            bundle.putBoolean("browser_open_file", getIntent().getBooleanExtra("browser_open_file", false))
        }
        bundle.putString("From", comeFrom)
        browserFragment = BrowserFragment.newInstance(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, browserFragment!!)
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 避免子Fragment无法获取到回调
        browserFragment?.onFrgActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if ("auth_open" == comeFrom) {
            // For auth_open, a back step the page handles keeps the screen; otherwise finish runs,
            // and it asks for confirmation.
            if (browserFragment?.onBackPressed() == true) {
            } else {
                finish()
            }
            return
        } else {
            // Because of the short-circuit, the fragment gets the back press only when isBackAll
            // is false; a null fragment or a true isBackAll goes straight to the default back
            // handling.
            if (browserFragment?.isBackAll == false && browserFragment?.onBackPressed() == true) {
                return
            }
            super.onBackPressed()
        }

    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_right_image)
    fun onClick(view: View) {
        when (view.id) {
            // Toolbar back takes the same path as the system back key. The right image closes
            // through finish, which for auth_open still asks first.
            R.id.toolbar_back -> onBackPressed()
            R.id.toolbar_right_image -> finish()

        }

    }

    companion object {
        @JvmStatic
        fun openBrowser(fmsUrl: String?) {
            ARouter.getInstance().build("/app/browser")
                    .withString("fms_url", fmsUrl)
                    .navigation()
        }

        @JvmStatic
        fun openBrowser(fmsUrl: String?, titleName: String?) {
            ARouter.getInstance().build("/app/browser")
                    .withString("fms_url", fmsUrl)
                    .withString("title_name", titleName)
                    .navigation()
        }

        @JvmStatic
        fun openBrowser(fmsUrl: String?, titleName: String?, source: String?) {
            ARouter.getInstance().build("/app/browser")
                    .withString("fms_url", fmsUrl)
                    .withString("title_name", titleName)
                    .withString("From", source)
                    .navigation()
        }

        /** The launcher names the callers use; each opens the page as openBrowser does. */
        @JvmStatic @JvmOverloads
        fun open(fmsUrl: String?, titleName: String? = null, source: String? = null) = openBrowser(fmsUrl, titleName, source)

        @JvmStatic @JvmOverloads
        fun start(fmsUrl: String?, titleName: String? = null, source: String? = null) = openBrowser(fmsUrl, titleName, source)

        @JvmStatic @JvmOverloads
        fun openUrl(fmsUrl: String?, titleName: String? = null, source: String? = null) = openBrowser(fmsUrl, titleName, source)

        @JvmStatic
        fun openUrlWithTitle(fmsUrl: String?, titleName: String?, source: String?) = openBrowser(fmsUrl, titleName, source)

        @JvmStatic
        fun openWithTitle(fmsUrl: String?, titleName: String?, source: String?) = openBrowser(fmsUrl, titleName, source)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners for etup_status_refresh receive 1 whenever a wallet_page or auth_open screen
        // is destroyed.
        if (("wallet_page" == comeFrom) || ("auth_open" == comeFrom)) {
            EventBus.getInstance().post("etup_status_refresh", 1)
        }
    }
}
