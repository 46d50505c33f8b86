/*
 * The screen's step is held only in employee: when it is null, txt_next runs findAccount, and when
 * it is set, txt_next runs resetPassword. findAccount asks AccountActions to look up the account,
 * and onForgetPasswordResult stores the answer, locks the account field and shows the code and
 * password rows. button_getcode sends a code to the stored mobile, and a successful send starts
 * countdownTask, which relabels the button once a second while the screen is resumed.
 * resetPassword checks the inputs and hands a ResetPwdRequest to LoginModel, whose result is taken
 * back to the UI thread and closes the screen.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.login.ForgetPwInfoRsp;
import com.fennovik.biz.entity.login.ResetPwdRequest;
import com.fennovik.biz.model.LoginModel;

import app.account.AccountActions;
import app.util.StringUtils;
import app.util.ToastUtils;
import contract.SmsCodeView;
import listener.ForgetPasswordListener;
import resource.ResourceUtils;

/**
 * Forgotten store password, in two steps. First the account: "next" looks up the mobile it is
 * bound to. Then an SMS code sent to that mobile and the new password typed twice: "next" resets
 * the password and returns to the login screen.
 */
public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordListener, SmsCodeView,
        LoginModel.ForgetResetListener {
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.txt_next_tx)
    TextView mRightText;
    @BindView(R.id.edittext_no)
    EditText mNoEdit;
    @BindView(R.id.textview_desc)
    TextView mDescText;
    @BindView(R.id.relative_modified_password)
    RelativeLayout mModifiedPswRl;
    @BindView(R.id.textview_phone)
    TextView mPhoneEdit;
    @BindView(R.id.edittext_smscode)
    EditText mSmsCodeEdit;
    @BindView(R.id.button_getcode)
    Button mGetCode;
    @BindView(R.id.edittext_oripassword)
    EditText mOriPasswd;
    @BindView(R.id.edittext_repassword)
    EditText mRePasswd;

    /** The account's employee, mobile and group; null until the first step has found the account. */
    private ForgetPwInfoRsp.ForgetInfoModel employee;
    /**
     * Created in initLayout with the activity's transformer, so it is null before initLayout. It
     * sends both the account lookup and the SMS code.
     */
    private AccountActions accountActions;
    /** Seconds left before the code can be sent again; the label counts down while resumed. */
    private int countdown = 60;
    /**
     * Set in onResume and cleared in onStop. While it is false, countdownTask does nothing and
     * does not repost itself, so the countdown pauses.
     */
    private boolean resumed = false;
    /** True from a sent code until the countdown reaches zero. */
    private boolean counting = false;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                // countdown-- shows the value before the decrement. The run that shows 1 leaves
                // countdown at 0 and immediately replaces that text with the retry label, so
                // labels 60 to 2 each stay for a second and the button is enabled again after 59
                // seconds while resumed.
                mGetCode.setText("剩余" + (countdown--) + "秒");
                if (countdown > 0) {
                    mGetCode.postDelayed(countdownTask, 1000);
                } else {
                    // Resetting to 60 and clearing counting prepares the next send; onResume only
                    // restarts the task while counting is true.
                    mGetCode.setEnabled(true);
                    mGetCode.setText("重新获取验证码");
                    countdown = 60;
                    counting = false;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initLayout() {
        mTitle.setText(R.string.forget_psw_title);
        mRightText.setText(R.string.next_step);
        mDescText.setText("请输入需要找回密码的门店账号");
        mModifiedPswRl.setVisibility(View.GONE);
        accountActions = new AccountActions(getTransformer());
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (counting) {
            // After onPause without onStop, resumed stays true and the chain is still queued.
            // Removing it first keeps a single task; without this the label would tick twice a
            // second.
            mGetCode.removeCallbacks(countdownTask);
            mGetCode.post(countdownTask);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @OnClick({R.id.button_getcode, R.id.left_last, R.id.txt_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_last:
                finish();
                break;
            case R.id.button_getcode:
                // The button is disabled before the request and enabled again only by a failed
                // send or by the end of the countdown.
                mGetCode.setEnabled(false);
                showDialog();
                accountActions.sendSmsCode(this, employee.employeeMobile);
                break;
            case R.id.txt_next:
                if (employee == null) {
                    findAccount();
                } else {
                    resetPassword();
                }
                break;
            default:
                break;
        }
    }

    private void findAccount() {
        String account = mNoEdit.getText().toString().trim();
        if (account.isEmpty()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_u_name));
            return;
        }
        showDialog();
        accountActions.forgetPassword(this, account);
    }

    private void resetPassword() {
        String smsCode = mSmsCodeEdit.getText().toString().trim();
        String newPwd = mOriPasswd.getText().toString().trim();
        String rePwd = mRePasswd.getText().toString().trim();
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showShortToast("短信验证码未填写");
            return;
        }
        if (newPwd.isEmpty()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_new_psw));
            return;
        }
        if (rePwd.isEmpty()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_re_psw));
            return;
        }
        if (!newPwd.equals(rePwd)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_psw_not_same));
            return;
        }
        // The request carries the code, the employee's code, group and mobile from the lookup, and
        // the new password; againPwd and employeeId are set on it afterwards.
        ResetPwdRequest request = new ResetPwdRequest(smsCode, employee.employeeCode, employee.employeeGroup,
                employee.employeeMobile, newPwd);
        request.againPwd = rePwd;
        request.employeeId = employee.employeeId;
        showDialog();
        LoginModel.doForgetResetPwd(this, request);
    }

    @Override
    public void onForgetPasswordResult(ForgetPwInfoRsp response, String msg) {
        hideDialog();
        // Both a null response and a response without a model count as failure. employee stays
        // null, so the next txt_next tries the lookup again.
        if (response == null || response.model == null) {
            ToastUtils.showShortToast(msg);
            return;
        }
        employee = response.model;
        mNoEdit.setEnabled(false);
        mDescText.setText("验证码将发送到账号绑定的手机");
        mPhoneEdit.setText(maskMobile(employee.employeeMobile));
        mModifiedPswRl.setVisibility(View.VISIBLE);
        mRightText.setText("完成");
    }

    @Override
    public void onSmsCodeResult(EmptyRsp rsp, String msg) {
        hideDialog();
        // msg is shown whenever it is non-blank, even on success. On failure the button is enabled
        // again for another try.
        if (!StringUtils.isBlank(msg)) {
            ToastUtils.showShortToast(msg);
        }
        if (rsp == null) {
            mGetCode.setEnabled(true);
            return;
        }
        counting = true;
        mGetCode.post(countdownTask);
    }

    @Override
    public void onForgetResetResult(EmptyRsp response, String errMsg) {
        runOnUiThread(() -> {
            hideDialog();
            if (response == null) {
                ToastUtils.showShortToast(errMsg);
                return;
            }
            ToastUtils.showShortToast("密码重置成功, 请重新登录");
            finish();
        });
    }

    /** 13800000011 → 138****0011; anything shorter than 7 characters is shown as it is. */
    private static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
