/*
 * Lets a user set a new password after first login, confirmed by an SMS code sent to their phone.
 * Tapping the code button checks the number and asks ConfirmModel for a code. The result comes
 * back through onSmsCodeResult, which either enables the button again or starts a one-second
 * countdown that keeps it disabled. The countdown stops after onStop and picks up again in
 * onResume, using the resumed and countdownPaused flags. Submitting checks the fields and calls
 * LoginModel; on success it records the new password in BaseInfo and opens LoginActivity.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.login.FirstModifiedPwdRequest;
import com.fennovik.biz.model.ConfirmModel;
import com.fennovik.biz.model.LoginModel;

import app.config.BaseInfo;

import app.util.ClickUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import resource.ResourceUtils;

public class PswConfirmActivity extends BaseActivity implements ConfirmModel.SmsCodeListener, LoginModel.FirstResetPwdListener {
  @BindView(R.id.rl_back)
  View mLeftBack;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.rl_right)
  LinearLayout mRightNext;
  @BindView(R.id.etl_phone)
  EditText mPhoneEt;
  @BindView(R.id.etl_sms_code)
  EditText mSmsCodeEt;
  @BindView(R.id.btn_get_sms_code)
  Button mGetSmsCode;
  @BindView(R.id.etl_eye_ori_password)
  EditText mOriPassword;
  @BindView(R.id.etl_eye_re_password)
  EditText mRePassword;
  @BindView(R.id.btn_submit)
  Button mSubmit;

  /**
   * Starts as the stored mobile number in initLayout and is replaced by the trimmed text-box value
   * each time a code is sent or the form is submitted.
   */
  private String phone;
  /**
   * Seconds left on the code button: each tick shows the value and then decrements it, and it goes
   * back to 60 when the countdown ends.
   */
  private int countdown = 60;
  /**
   * True only between onResume and onStop, so ticks keep running while the screen is paused but
   * still visible.
   */
  private boolean resumed = false;
  /**
   * Set when a tick ends the countdown chain while stopped, so onResume can continue it.
   */
  private boolean countdownPaused = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_psw_confirm;
  }

  @Override
  protected void initLayout() {
    phone = BaseInfo.requireInstance().getMobile();
    mTitle.setText(R.string.first_login_modified_psw);
    mRightNext.setVisibility(View.GONE);
    mPhoneEt.setText(phone);
    // Hiding the back view leaves no on-screen way out, in line with onBackPressed below.
    mLeftBack.setVisibility(View.GONE);
  }

  @Override
  protected void requestData() {
  }

  @OnClick({R.id.rl_back, R.id.btn_get_sms_code, R.id.btn_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        onBackPressed();
        break;
      case R.id.btn_get_sms_code:
        sendSmsCode();
        break;
      case R.id.btn_submit:
        submitFirstResetPwd();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    hideKeyboard();
  }

  /**
   * 发送短信验证码
   */
  private void sendSmsCode() {
    phone = mPhoneEt.getText().toString().trim();

    if (phone.isEmpty()) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
      return;
    }

    if (!ClickUtils.isPhoneValid(phone)) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_mobile_invalid));
      return;
    }

    // Disabled before the request so repeated taps cannot ask for more codes; only a failed result
    // or the end of the countdown enables it again.
    mGetSmsCode.setEnabled(false);

    showDialog();

    ConfirmModel.doGetSmsCode(this, phone);
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
    if (countdownPaused) {
      countdownPaused = false;
      mGetSmsCode.post(countdownTask);
    }
  }

  @Override
  public void onSmsCodeResult(EmptyRsp emptyRsp, String ret) {
    // Results are moved onto the UI thread before any view is touched.
    runOnUiThread(() -> handleSmsCodeResult(ret, emptyRsp));
  }

  private void handleSmsCodeResult(String ret, EmptyRsp emptyRsp) {
    hideDialog();

    if (!StringUtils.isBlank(ret))
      ToastUtils.showShortToast(ret);

    // A null response means no code was sent, so the button is enabled at once; otherwise the
    // countdown starts and the button stays disabled.
    if (emptyRsp == null) {
      mGetSmsCode.setEnabled(true);
    } else {
      mGetSmsCode.post(countdownTask);
    }
  }

  /**
   * Starting at 60, ticks show 60 down to 2, one second apart. The tick that reads 1 leaves
   * countdown at 0, so it enables the button, resets the label and restores 60. While stopped, a
   * tick posts no further tick.
   */
  Runnable countdownTask = new Runnable() {
    @Override
    public void run() {
      if (resumed) {
        mGetSmsCode.setText("剩余" + (countdown--) + "秒");
        if (countdown > 0) {
          mGetSmsCode.postDelayed(countdownTask, 1000);
          mGetSmsCode.requestLayout();
        } else {
          mGetSmsCode.setEnabled(true);
          mGetSmsCode.setText("重新获取验证码");
          countdown = 60;
        }
      } else {
        countdownPaused = true;
      }
    }
  };

  /**
   * 提交首次登录重置密码的申请
   */
  private void submitFirstResetPwd() {
    phone = mPhoneEt.getText().toString().trim();
    String smsCode = mSmsCodeEt.getText().toString().trim();
    String oriPwd = mOriPassword.getText().toString().trim();
    String rePwd = mRePassword.getText().toString().trim();

    if (StringUtils.isBlank(phone)) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
      return;
    }

    if (StringUtils.isBlank(smsCode)) {
      ToastUtils.showShortToast("短信验证码未填写");
      return;
    }

    if (oriPwd.isEmpty()) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_new_psw));
      return;
    }

    if (rePwd.isEmpty()) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_re_psw));
      return;
    }

    // Both entries are compared after trimming, so leading or trailing spaces do not cause a
    // mismatch.
    if (!oriPwd.equals(rePwd)) {
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_psw_not_same));
      return;
    }

    showDialog();

    LoginModel.doFirstResetPwd(this, new FirstModifiedPwdRequest(smsCode, phone, oriPwd));
  }

  @Override
  public void onFirstResetPwdResult(EmptyRsp emptyRsp, String ret) {
    runOnUiThread(() -> handleFirstResetResult(emptyRsp, ret));
  }

  private void handleFirstResetResult(EmptyRsp emptyRsp, String ret) {
    hideDialog();

    // Only a null response with a non-blank message stops here; a null response with a blank
    // message goes on to the success path.
    if (emptyRsp == null && !StringUtils.isBlank(ret)) {
      ToastUtils.showShortToast(ret);
      return;
    }

    BaseInfo.requireInstance().setNeedModifiedPwd(false);
    // The stored last-login password becomes the new password just set.
    BaseInfo.requireInstance().setLastLoginPassword(mOriPassword.getText().toString().trim());

    ToastUtils.showShortToast("密码重置成功, 请重新登录");
    startActivity(new Intent(this, LoginActivity.class));

    finish();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Ticks that run after this point end the chain instead of updating a hidden button.
    resumed = false;
  }

  /**
   * 隐藏软键盘
   */
  private void hideKeyboard() {
    if (getCurrentFocus() != null) {
      InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
          INPUT_METHOD_SERVICE);
      mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
