/*
 * Settings screen that shows account details from BaseInfo, opens edit screens for a result, signs
 * out and checks for a newer app version. Logout shows a dialog, calls LoginModel.doLogout, and in
 * logoutResult on the UI thread clears the push alias, login state and cache and then finishes.
 * Version checking creates its presenter on first use, loads by store code and answers in
 * onVersionChecked with an update dialog or a toast. Edit screens share request code 1, and
 * onActivityResult uses their result code to refresh the matching row.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.VersionBean
import com.fennovik.biz.model.LoginModel
import app.dialog.ExtendedDialogBuilder
import app.config.AuthHelper
import app.config.BaseInfo
import version.VersionListener as VersionView
import router.RouterNavigator
import presenter.AccountPresenter as VersionPresenter
import resource.ResourceUtils
import app.util.StorageUtil
import app.util.StringUtils
import app.util.ToastUtils
import app.util.UpdateHelper

/**
 * 设置
 */

@Route(path = "/app/Setting")
class SettingActivity : BaseActivity(),LoginModel.LoginOutListener,VersionView {

    /**
     * Created on the first version-check tap and reused for later checks.
     */
    private var versionPresenter: VersionPresenter?=null

    @SuppressLint("SetTextI18n")
    override fun requestData() {
        // The version label is a fixed string set here, not read from the installed package.
        findViewById<TextView>(R.id.setting_version)?.text = "V5.10.0"
    }

    override fun initLayout() {
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = resources.getString(R.string.setting)
        findViewById<TextView>(R.id.setting_mobile)?.text = BaseInfo.instance.mobile
        findViewById<TextView>(R.id.setting_email)?.text =  BaseInfo.instance.email
        findViewById<TextView>(R.id.setting_etup_contact)?.text =  BaseInfo.instance.kfMobile

        // Employee group "0" cannot edit the active mobile or email, so both rows are hidden.
        if ("0" == BaseInfo.instance.lastLoginEmployeeGroup) {
            findViewById<RelativeLayout>(R.id.modified_active_mobile)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.modified_active_email)?.visibility = View.GONE
        }
        // The share entry depends on "0401" being in the split control list; when the list is null
        // its visibility is left as the layout sets it, and the hotline row below appears only for
        // result code "9000".
        val list = StringUtils.splitToList(BaseInfo.instance.funControlJson)
        if (list != null) {
            //分享
            findViewById<TextView>(R.id.app_share)?.visibility = if(list.contains("0401")) View.VISIBLE else View.GONE
        }
        //etup客户才展示
        findViewById<RelativeLayout>(R.id.modified_etup_contact)?.visibility = if("9000" == BaseInfo.instance.etupResultCode) View.VISIBLE else View.GONE
    }

    /**
     * Every screen opened here gets "From" = "Setting" and request code 1, the code
     * onActivityResult checks.
     */
    private fun openActivity(mClass:Class<*>){
        val intent = Intent(mActivity, mClass)
        intent.putExtra("From", "Setting")
        startActivityForResult(intent, 1)
    }

    /**
     * The progress dialog is hidden again in logoutResult.
     */
    private fun logout() {
        showDialog()
        LoginModel.doLogout(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_setting


    //退出结果
    override fun logoutResult(entity: EmptyRsp?, errMsg: String?) {
        // The UI work is wrapped in runOnUiThread, so the listener may be called from any thread.
        // Neither entity nor errMsg is read, so the local sign-out runs whatever the server
        // returned.
        runOnUiThread {
            hideDialog()
            ToastUtils.showShortToast(resources.getString(R.string.logout_success))
            // Removes the push alias registered with sequence 0 so this device stops receiving
            // pushes for the signed-out account.
            JPushInterface.deleteAlias(mActivity, 0)//清除别名
            AuthHelper.clearLoginState()
            AuthHelper.clearCache()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is every screen started from here. Result 60929 means the hotline changed,
        // 60930 the active mobile; either is re-read from BaseInfo.
        if (requestCode == 1) {
            when {
                resultCode == 60929 ->//客户热线变更
                    findViewById<TextView>(R.id.setting_etup_contact)?.text =  BaseInfo.instance.kfMobile
                resultCode == 60930 ->//手机变更
                    findViewById<TextView>(R.id.setting_mobile)?.text = BaseInfo.instance.mobile
            }
        }
    }

    @OnClick(R.id.img_back, R.id.btn_logout, R.id.modified_active_mobile,R.id.modified_active_email,R.id.modified_reset_password,R.id.modified_etup_contact,R.id.modified_check_version,R.id.down_qr_code,R.id.privacy_policy_btn)
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> onBackPressed()
            R.id.btn_logout -> logout()
            R.id.modified_active_mobile ->openActivity(PhoneConfirmActivity::class.java)
            R.id.modified_active_email ->openActivity(EmailConfirmActivity::class.java)
            R.id.modified_reset_password -> openActivity(ResetPasswordActivity::class.java)
            R.id.down_qr_code -> openActivity(DownQrActivity::class.java)
            // The privacy policy is opened through the router by fragment code, not for a result.
            R.id.privacy_policy_btn ->RouterNavigator.getInstance().build("/app/fragment").withString("intent_code", "PrivacyPolicyFragment").navigation()
            R.id.modified_etup_contact ->{//客户热线
                // Reuses PhoneConfirmActivity with a different "From" value; its result code 60929
                // then refreshes the hotline row.
                val intent = Intent(mActivity, PhoneConfirmActivity::class.java)
                intent.putExtra("From", "etup_contact_phone_modified")
                startActivityForResult(intent, 1)
            }
            R.id.modified_check_version ->{//版本更新
                // The dialog stays up until onVersionChecked hides it.
                showDialog()
                if (versionPresenter == null) {
                    versionPresenter = VersionPresenter(transformer, this)
                }
                versionPresenter?.load(BaseInfo.instance.storeCode)
            }
        }
    }

    /**
     * isUpToDate == 0 means a newer version exists; a null model also falls to the "already
     * latest" toast. For example, isForce 0 gives a cancel button and isForce 1 an empty label,
     * and since the dialog cannot be cancelled, the listed buttons are the only way out.
     */
    override fun onVersionChecked(model: VersionBean.Model?) {
        hideDialog()
        if (model != null && model.isUpToDate == 0) {
            val builder = ExtendedDialogBuilder(mActivity)
            builder.setTitle("发现新版本：" + model.version)

            builder.setMessage(model.versionDesc)
            builder.setCancelable(false)
            builder.setPositiveText(if (model.isForce == 0) ResourceUtils.getString(R.string.cancel) else "")
            // This button only shows a toast; it does not dismiss the dialog here.
            builder.setPositiveListener { _ ->
                ToastUtils.showShortToast("请升级")
            }
            builder.setNegativeText(ResourceUtils.getString(R.string.update_now))
            builder.setNegativeListener { _ ->
                if (TextUtils.isEmpty(model.installUrl)) {
                    ToastUtils.showShortToast("版本更新地址异常")
                    return@setNegativeListener
                }

                // The download folder is created before UpdateHelper downloads and installs the
                // package.
                StorageUtil.ensureDirByType(StorageUtil.DirType.DOWNLOAD)
                UpdateHelper.downloadAndInstall(model.installUrl, mActivity)
            }
            builder.create().show()
        } else {
            ToastUtils.showShortToast("当前已是最新版本")
        }
    }

}
