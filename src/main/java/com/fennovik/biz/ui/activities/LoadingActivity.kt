/*
 * Serves as the launch gate: it makes sure storage, camera and SMS permissions are granted and
 * then sends the user to the right next screen. Permission results go from
 * onRequestPermissionsResult to PermissionHelper, which reports back through onPermissionsGranted
 * or onPermissionsDenied. checkStartup runs only once all three permissions are held. It clears
 * the image cache, initialises AppController, and routes to the splash screen on first start,
 * otherwise to login or straight to the main route.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import util.SettingsUtils
import app.util.StorageUtil
import app.util.ToastUtils
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import app.config.BaseInfo
import app.config.SessionState
import net.CacheStore
import permission.PermissionHelper
import router.RouterNavigator
import common.FileUtils
import resource.ResourceUtils
import java.io.File

class LoadingActivity : BaseActivity(), PermissionHelper.PermissionCallbacks {
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS)

    /**
     * The autoLogin extra tells LoginActivity whether the user is coming back from a session
     * timeout, with saved credentials, or has no saved credentials at all.
     */
    private fun goToLogin(isFromRelogin: Boolean) {
        val it = Intent(this, LoginActivity::class.java)
        it.putExtra("autoLogin", isFromRelogin)
        startActivity(it)
        finish()
    }

    private fun checkStartup() {
        // app启动，清理缓存
        FileUtils.delete(File(StorageUtil.cacheDir, "ImgCache"))
        // 程序启动初始化
        AppController.getInstance().init()
        // 检测启动状态
        val isFirstStart = CacheStore.getInstance().get("APP_FIRST_START", true) as Boolean
        if (isFirstStart) {
            val it = Intent(mActivity, SplashActivity::class.java)
            startActivity(it)
            finish()
        } else {
            // 账号密码存在时判断登录是否超时，否则跳转到登录界面
            val name = BaseInfo.getInstance().getLastLoginAccount();
            val pwd = BaseInfo.getInstance().getLastLoginPassword();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                val currentTime = System.currentTimeMillis()
                // The limit is 60 * 5 * 1000 = 300000 ms, or five minutes. If the app was last
                // active 6 minutes ago, 360000 ≥ 300000 and the user is sent to login. Before
                // that, lastActiveTime is reset to the current time.
                if (currentTime - SessionState.lastActiveTime >= 60 * 5 * 1000) { // 表明超时,跳转登录界面
                    SessionState.lastActiveTime = System.currentTimeMillis()
                    goToLogin(true)
                } else {  // 未超时，进入主页
                    RouterNavigator.getInstance().build("/app/Main").navigation()
                    finish()
                }
            } else {
                goToLogin(false)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        ToastUtils.showLongToast("请允许app所需的的必要权限")
        // The button stays hidden until a denial happens. Tapping it opens the system app settings
        // and closes this screen, so the permission check starts over on the next launch.
        findViewById<Button?>(R.id.getPermissionsBtn)?.visibility = View.VISIBLE
        findViewById<Button?>(R.id.getPermissionsBtn)?.setOnClickListener {
            SettingsUtils.openAppSettings(mActivity)
            finish()
        }
    }

    override fun initLayout() {
        if (!PermissionHelper.hasPermissions(applicationContext, *permissions)) {
            val rationale = ResourceUtils.getString(R.string.permissionAllow)
            // Request code 0. The rationale text comes from the permissionAllow string resource.
            PermissionHelper.requestPermissions(this, rationale, 0, *permissions)
        } else {
            checkStartup()
        }
    }

     override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the raw grant results to PermissionHelper, which calls back on
        // onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.handleRequestResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The grant callback can report only some of the permissions, so all three are checked
        // again before startup goes on.
        if (PermissionHelper.hasPermissions(applicationContext, *permissions)) {
            checkStartup()
        }
    }

    override fun requestData() {}
    override fun getLayoutId(): Int {
         return R.layout.activity_loading
    }
    override fun getStatusBarHeight() = 0
}
