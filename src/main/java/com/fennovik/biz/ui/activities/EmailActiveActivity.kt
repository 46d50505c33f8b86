package com.fennovik.biz.ui.activities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.BaseInfo
import app.util.NumberUtils
import app.util.ToastUtils
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.ConfirmModel

/**
 * 订货邮箱激活: the order tab's e-mail gate. The e-mail entered is submitted; once the server takes it the
 * account counts as e-mail active and the screen closes with result 2, on which MainActivity opens the order tab.
 * Back closes it without that result.
 */
class EmailActiveActivity : BaseActivity(), ConfirmModel.EmailConfirmListener {

    override fun getLayoutId(): Int = R.layout.activity_email_active

    override fun getToolbarTitle(): String = "邮箱激活"

    override fun requestData() {}

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = getToolbarTitle()
        findViewById<View>(R.id.toolbar_back)?.setOnClickListener { finish() }
        findViewById<EditText>(R.id.email_et)?.setText(BaseInfo.getInstance().email)
        findViewById<View>(R.id.submit_button)?.setOnClickListener { submit() }
    }

    private fun submit() {
        val email = findViewById<EditText>(R.id.email_et)?.text.toString().trim()
        if (!NumberUtils.isEmail(email)) {
            ToastUtils.showShortToast("请输入正确的邮箱地址")
            return
        }
        showDialog()
        ConfirmModel.dosubmitEmailActive(this, email)
    }

    override fun onEmailConfirmResult(rsp: EmptyRsp?, error: String?) {
        runOnUiThread {
            hideDialog()
            if (rsp == null) {
                ToastUtils.showShortToast(error)
                return@runOnUiThread
            }
            BaseInfo.getInstance().email = findViewById<EditText>(R.id.email_et)?.text.toString().trim()
            BaseInfo.getInstance().isEmailActive = true
            setResult(2)
            finish()
        }
    }
}
