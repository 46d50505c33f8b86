/*
 * Runs the sign-in screen: it restores the last saved account, password and account kind, sends
 * the login, and then waits for two follow-up callbacks before routing on. `onClick` validates the
 * fields and calls `AccountActions.login`. `onLoginResult` registers a push alias and fires the
 * store and deposit requests. `onStoreResult` and `onEmptyResult` both feed `onLoginFinished`,
 * which counts down the shared `times` field. When it reaches zero, it either opens a verification
 * screen or navigates to the main route.
 */
package com.fennovik.biz.ui.activities

import app.account.AccountActions
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import butterknife.OnClick
import cart.PosCartManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.drabetia.common.widget.tablayout.SegmentTabLayout
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.etup.EtupStoreRsp
import com.fennovik.biz.entity.login.LoginInfoRsp
import com.umeng.analytics.MobclickAgent
import app.config.AuthHelper
import app.config.BaseInfo
import listener.EtupListener
import listener.LoginListener
import listener.StorePassListener
import app.push.PushMessageHandler
import resource.ResourceUtils
import router.RouterNavigator
import tabs.TabSelectListener
import app.util.StringUtils
import app.util.ToastUtils

/**
 *@ description 用户登录
 */
@Route(path = "/app/Login")
class LoginActivity : BaseActivity(), LoginListener, StorePassListener, EtupListener {

    private var userName: String? = null
    private var password: String? = null
    /**
     * True selects the account kind sent as "1" to login and lets the trouble link open password
     * recovery; false sends "0" and only shows a toast.
     */
    private var isTourist = false
    /**
     * Created lazily on the first login or login result and reused afterwards, so later requests
     * share one instance and its transformer.
     */
    private var loginPresenter: AccountActions? = null
    /**
     * Countdown of outstanding follow-up callbacks; `onLoginFinished` proceeds only when it
     * reaches zero, on its second call after a reset to 2.
     */
    private var times = 2

    override fun getLayoutId() = R.layout.activity_login

    /**
     * 判断点击位置是否在输入框之外
     */
    private fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        // Null or non-EditText views count as inside, so a missing field never triggers hiding the
        // keyboard.
        if (null != view && view is EditText) {
            val points = intArrayOf(0, 0)
            view.getLocationInWindow(points)
            val left = points[0]
            val top = points[1]
            val bottom = top + view.height
            val right = left + view.width
            // Bounds are strict, so a touch exactly on an edge pixel counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // The keyboard is hidden only when the press misses both fields; the user-name field's
            // window token serves for either field since they share the window.
            if (isTouchOutside(findViewById(R.id.userNameEdit), ev)
                    && isTouchOutside(findViewById(R.id.passwordEdit), ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.userNameEdit).windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initLayout() {
        AppController.instance.finishWorkOrderActivities()
        PosCartManager.getInstance().resetCachedModel()

        userName = BaseInfo.holder.getInstance().lastLoginAccount
        password = BaseInfo.holder.getInstance().lastLoginPassword
        // Any saved group other than "0", including null, selects the first tab.
        isTourist = "0" != BaseInfo.holder.getInstance().lastLoginEmployeeGroup

        val tabLayout = findViewById<SegmentTabLayout>(R.id.userLoginTab)
        if (tabLayout != null) {
            tabLayout.setTabData(ResourceUtils.getStringArray(R.array.login_tabs))
            tabLayout.setOnTabSelectListener(object : TabSelectListener {
                override fun onTabSelected(position: Int) {
                    if (position == 0) {
                        findViewById<EditText>(R.id.userNameEdit)?.setText("")
                        findViewById<EditText>(R.id.passwordEdit)?.setText("")
                        isTourist = true
                    } else {
                        findViewById<EditText>(R.id.userNameEdit)?.setText("")
                        findViewById<EditText>(R.id.passwordEdit)?.setText("")
                        isTourist = false
                    }
                }

                override fun onTabReselected(position: Int) {}
            })
            // The saved credentials are restored after this line, so even if selecting a tab runs
            // the listener's clearing, the saved values still win.
            tabLayout.currentTab = if (isTourist) 0 else 1
        }

        if (!TextUtils.isEmpty(userName)) {
            // This runs before the watcher below is attached; attaching it first would wipe the
            // restored password as soon as the name is set.
            findViewById<EditText>(R.id.userNameEdit).setText(userName)
            findViewById<EditText>(R.id.passwordEdit).setText(password)
        }


        findViewById<Button>(R.id.loginBtn)?.isEnabled = true

        findViewById<EditText>(R.id.userNameEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit to the user name clears the password, so a password is never sent with a
            // different account than the one it was typed for.
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.passwordEdit).setText("")
            }
        })


        // Auto-login runs last, after the fields are filled, and goes through the same validation
        // as a manual tap.
        if (intent != null && intent.hasExtra("autoLogin") && intent.getBooleanExtra("autoLogin", false)) {
            findViewById<Button>(R.id.loginBtn)?.performClick()
        }
    }

    override fun requestData() {
    }

    /**
     * On login it resets the countdown, trims both fields (characters up to space), stops with a
     * toast if either is empty, then shows the progress dialog, which stays open until the flow
     * finishes or fails.
     */
    @OnClick(R.id.loginBtn, R.id.trouble)
    fun onClick(view: View) {
        when (view.id) {

            R.id.loginBtn -> {
                times = 2
                userName = findViewById<EditText>(R.id.userNameEdit)?.text.toString().trim { it <= ' ' }
                if (userName!!.isEmpty()) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_u_name))
                    return
                }
                password = findViewById<EditText>(R.id.passwordEdit)?.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_psw))
                    return
                }

                showDialog()
                if (loginPresenter == null) {
                    loginPresenter = AccountActions(transformer)
                }
                loginPresenter?.login(this, userName, password, if (isTourist) "1" else "0")
            }
            R.id.trouble -> {
                if (isTourist) {
                    startActivity(Intent(mActivity, ForgetPasswordActivity::class.java))
                } else {
                    ToastUtils.showShortToast("忘记密码？请联系店主找回密码...")
                }
            }
        }
    }

    override fun getStatusBarHeight(): Int {
        return 0
    }

    override fun getToolbarTitle(): String {
        return "登录页"
    }

    /** 登录回调 */
    override fun onLoginResult(response: LoginInfoRsp?, msg: String?) {
        // The sign-in is recorded for analytics before the response is checked, so failed attempts
        // are recorded too.
        MobclickAgent.onProfileSignIn(userName)
        if (response == null) {
            hideDialog()
            ToastUtils.showShortToast(msg)
        } else {
            val extra = response.extra
            val employeeGroup = extra?.employeeGroup
            // Group 1 uses the hashed store code as the push alias; any other group with extras
            // uses the hashed employee code.
            if (extra != null && employeeGroup != null && employeeGroup == 1) {
                PushMessageHandler.setAlias(mActivity, 0, StringUtils.md5(response.extra?.storeCode))
            } else {
                if (response.extra != null) {
                    PushMessageHandler.setAlias(mActivity, 0, StringUtils.md5(response.extra?.employeeCode))
                }
            }
            if (loginPresenter == null) {
                loginPresenter = AccountActions(transformer)
            }
            // Both requests run together; their answers can arrive in either order, which is why a
            // counter is used instead of chaining them.
            loginPresenter?.getEtupStoreInfo(this)
            loginPresenter?.getDepositInfo(this)
        }
    }

    override fun onStoreResult(response: EtupStoreRsp?, msg: String?) {
        onLoginFinished(response, msg)

    }

    override fun onEmptyResult(response: EmptyRsp?, msg: String?) {
        onLoginFinished(response, msg)
    }

    /**
     * Example: after a login `times` is 2; the first callback drops it to 1 and only toasts if
     * that response was null; the second drops it to 0 and moves on even if one response failed.
     */
    private fun onLoginFinished(response: BaseResponse?, msg: String?) {
        times -= 1
        if (response == null) {
            ToastUtils.showShortToast(msg)
        }
        if (times == 0) {
            hideDialog()

            // The session is cleared and the auth state rebuilt before any navigation, so the next
            // screen starts from fresh state.
            AuthHelper.clearSession()
            AuthHelper.refreshAuthState()


            // Checks run in a fixed order of password change, then phone, then email; only the
            // first unmet one opens. The password screen leaves this activity open, while the
            // other two finish it.
            if (BaseInfo.holder.getInstance().isNeedVerify) {
                if (BaseInfo.holder.getInstance().isNeedModifiedPwd) {//需要修改密码
                    startActivity(Intent(getMActivity(), PswConfirmActivity::class.java))
                    return
                } else if (!BaseInfo.holder.getInstance().isMobileActive) {//如果需要验证手机,就验证手机
                    startActivity(Intent(getMActivity(), PhoneConfirmActivity::class.java))
                    finish()
                    return
                } else if (!BaseInfo.holder.getInstance().isEmailActive) {//如果需要验证邮箱
                    startActivity(Intent(getMActivity(), EmailConfirmActivity::class.java))
                    finish()
                    return
                }
            }


            // Reached when no verification is needed or every check passed.
            RouterNavigator.getRouter().build("/app/Main")
                    .navigation()
            finish()
        }
    }

}
