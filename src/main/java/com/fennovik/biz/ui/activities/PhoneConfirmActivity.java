/*
 * Confirms or changes a phone number through an SMS code, in one of three modes picked by the
 * "From" intent extra. "Setting" changes the active mobile, "etup_contact_phone_modified" changes
 * the contact mobile, and any other value runs first-time validation with a region choice.
 * initLayout sets up the screen for the mode, and onClick routes taps to sendSmsCode, the region
 * picker or the mode's submit method. Each request reports back through a listener callback that
 * hops to the UI thread and runs a handle method. A successful code request starts countdownTask,
 * which the resumed and countdownPaused flags pause across onStop and restart in onResume.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.login.RegionChoosedBean;
import com.fennovik.biz.model.ConfirmModel;

import app.account.AccountActions;
import app.config.BaseInfo;
import app.dialog.RegionPickerDialog;
import app.util.ClickUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import contract.SmsCodeView;

import resource.ResourceUtils;

public class PhoneConfirmActivity extends BaseActivity implements ConfirmModel.SmsCodeListener,
        ConfirmModel.MobileConfirmListener,
        ConfirmModel.ModifiedMobileActiveListener, SmsCodeView {

    /**
     * Read back from the input before each request and written to BaseInfo on success; initLayout
     * seeds it from BaseInfo.
     */
    private String mobile;
    private String smsCode;
    /**
     * Mode key from the "From" extra; null or any other value selects the first-time validation
     * path.
     */
    private String fromSource;
    /**
     * Region parts start empty, so the joined address stays blank until something is chosen or
     * loaded; submitMobile sends them as they are.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String address;
    /**
     * Seconds left in the current countdown. It is reset to 60 when a run ends and left untouched
     * by ticks that land while not resumed.
     */
    private int countdownSeconds = 60;
    /**
     * Set in onResume and cleared in onStop, not onPause, so the countdown keeps ticking while the
     * screen is paused but still visible.
     */
    private boolean resumed = false;
    /**
     * True when a tick ran while not resumed, so onResume must post the countdown again.
     */
    private boolean countdownPaused = false;

    /**
     * One tick per second. The label shows the value from before the decrement, so a run from 60
     * shows 60 down to 1; when the stored value reaches 0, the button is enabled again and the
     * count reset to 60. A tick while not resumed posts nothing and marks the chain to be
     * restarted on resume.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (isResumed(PhoneConfirmActivity.this)) {
                int currentCountdown = getCountdown(PhoneConfirmActivity.this);
                setCountdown(PhoneConfirmActivity.this, currentCountdown - 1);
                mGetCode.setText("剩余" + currentCountdown + "秒");
                if (getCountdown(PhoneConfirmActivity.this) > 0) {
                    // Re-posting keeps a single chain alive, and the button stays disabled, so no
                    // second chain can start from a new tap.
                    mGetCode.postDelayed(getCountdownTask(PhoneConfirmActivity.this), 1000L);
                    mGetCode.requestLayout();
                } else {
                    mGetCode.setEnabled(true);
                    mGetCode.setText("重新获取验证码");
                    setCountdown(PhoneConfirmActivity.this, 60);
                }
            } else {
                // If the activity stopped when the stored count was 42, this tick leaves it at 42.
                // The tick posted by onResume then shows 42 and stores 41.
                countdownPaused = true;
            }
        }
    };
    @BindView(R.id.left_back)
    View mLeftBack;
    @BindView(R.id.right_img)
    LinearLayout mRightNext;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.select)
    TextView mSelect;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.select_ll)
    RelativeLayout mSelectll;
    @BindView(R.id.current_mobile_ll)
    RelativeLayout mCurrentMobilell;
    @BindView(R.id.sms_code)
    Button mGetCode;
    @BindView(R.id.mobile_tel_num)
    EditText mTelNumEt;
    @BindView(R.id.current_mobile)
    TextView mCurrentMobileTv;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.mobile_tel_title)
    TextView mTelTitle;
    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEt;
    @BindView(R.id.tip)
    TextView mTip;
    /**
     * Created on first use by showRegionPicker and reused after that; applyRegion cancels it after
     * a pick.
     */
    private RegionPickerDialog regionDialog = null;

    /**
     * Validates the typed number, then disables the code button until handleSmsCodeResult either
     * re-enables it on failure or hands it to the countdown. Empty or invalid input only toasts
     * and leaves the button enabled.
     */
    private void sendSmsCode() {
        mobile = mTelNumEt.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
            return;
        }

        if (!ClickUtils.isValidMobile(mobile)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_mobile_invalid));
            return;
        }
        mGetCode.setEnabled(false);
        showDialog();
        // The contact-mobile mode requests the code through AccountActions; every other mode uses
        // ConfirmModel.
        if ("etup_contact_phone_modified".equals(fromSource)) {
            new AccountActions(getTransformer()).sendSmsCode(this, mobile);
        } else {
            ConfirmModel.doGetSmsCode(this, mobile);
        }
    }

    /**
     * Handles the first-time validation result; a null response means failure and msg is shown. On
     * success the number and region are saved to BaseInfo. The user goes to email confirmation
     * when the last login group is "1" and email is not yet active, and to the main route
     * otherwise.
     */
    private void handleMobileConfirmResult(EmptyRsp rspBean, String msg) {
        hideDialog();
        if (rspBean == null) {
            ToastUtils.showShortToast(msg);
            return;
        }
        BaseInfo.requireInstance().setMobile(mobile);
        BaseInfo.requireInstance().setActiveProvince(province);
        BaseInfo.requireInstance().setActiveCity(city);
        BaseInfo.requireInstance().setActiveArea(area);
        if (BaseInfo.requireInstance().getLastLoginEmployeeGroup().equals("1") && !BaseInfo.requireInstance().isEmailActive()) {
            startActivity(new Intent(mActivity, EmailConfirmActivity.class));
        } else {
            ARouter.getInstance().build("/app/Main").navigation();
        }
        finish();
    }

    /**
     * On success the new number becomes the stored mobile and the screen closes with result code
     * 60930. On failure msg is toasted and the screen stays open.
     */
    private void handleModifiedMobileResult(EmptyRsp rspBean, String msg) {
        hideDialog();
        if (rspBean == null) {
            ToastUtils.showShortToast(msg);
            return;
        }
        BaseInfo.requireInstance().setMobile(mobile);
        setResult(60930, new Intent());
        ToastUtils.showShortToast("修改成功");
        finish();
    }

    /**
     * Works like handleModifiedMobileResult, but saves the number as the contact mobile and
     * finishes with result code 60929.
     */
    private void handleModifiedContactMobileResult(EmptyRsp rspBean, String msg) {
        hideDialog();
        if (rspBean == null) {
            ToastUtils.showShortToast(msg);
            return;
        }
        BaseInfo.requireInstance().setKfMobile(mobile);
        ToastUtils.showShortToast("修改成功");
        setResult(60929, new Intent());
        finish();
    }

    /**
     * Any non-blank msg is toasted, whether the request failed or not. A null response re-enables
     * the button for another try; otherwise countdownTask starts from the current
     * countdownSeconds.
     */
    private void handleSmsCodeResult(String msg, EmptyRsp rspBean) {
        hideDialog();
        if (!StringUtils.isBlank(msg)) {
            ToastUtils.showShortToast(msg);
        }
        if (rspBean == null) {
            mGetCode.setEnabled(true);
            return;
        }
        mGetCode.post(countdownTask);
    }

    /**
     * Only non-empty parts overwrite the stored ones, so a pick with an empty area keeps the
     * earlier area. The label changes only when the joined address is non-blank. regionDialog is
     * non-null here because this method runs as its callback.
     */
    private void applyRegion(RegionChoosedBean rspBean) {
        if (!TextUtils.isEmpty(rspBean.proviceName)) {
            this.province = rspBean.proviceName;
        }
        if (!TextUtils.isEmpty(rspBean.cityName)) {
            this.city = rspBean.cityName;
        }
        if (!TextUtils.isEmpty(rspBean.areaname)) {
            this.area = rspBean.areaname;
        }
        address = province + city + area;
        if (!StringUtils.isBlank(address)) {
            mSelect.setText(address);
        }
        regionDialog.cancel();
    }

    /**
     * Both fields are trimmed and must be non-blank before the request is sent; unlike
     * sendSmsCode, this does not check the number's format.
     */
    private void submitModifiedMobile() {
        mobile = mTelNumEt.getText().toString().trim();
        smsCode = mSmsCodeEt.getText().toString().trim();
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
            return;
        }
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showShortToast("短信验证码未填写");
            return;
        }
        showDialog();
        ConfirmModel.doModifiedActiveMobile(this, mobile, smsCode);
    }

    /**
     * Applies the same checks as submitModifiedMobile, but the request changes the contact mobile.
     */
    private void submitModifiedContactMobile() {
        mobile = mTelNumEt.getText().toString().trim();
        smsCode = mSmsCodeEt.getText().toString().trim();
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
            return;
        }
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showShortToast("短信验证码未填写");
            return;
        }
        showDialog();
        ConfirmModel.doModifiedeTUPContactMobile(this, mobile, smsCode);
    }

    /**
     * Focus moves to the region label before the keyboard is hidden, because hideKeyboard uses the
     * focused view's window token and does nothing when no view has focus.
     */
    private void showRegionPicker() {
        if (regionDialog == null) {
            regionDialog = new RegionPickerDialog(PhoneConfirmActivity.this, "地址选择", rspBean -> PhoneConfirmActivity.this.applyRegion(rspBean));
        }
        mSelect.requestFocus();
        hideKeyboard();
        regionDialog.show();
    }

    /**
     * Sends the number and code together with the current region parts, which may still be empty
     * strings if nothing was chosen.
     */
    private void submitMobile() {
        mobile = mTelNumEt.getText().toString().trim();
        smsCode = mSmsCodeEt.getText().toString().trim();
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_prompt_input_mobile));
            return;
        }
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showShortToast("短信验证码未填写");
            return;
        }
        showDialog();
        ConfirmModel.doSubmitMobile(this, mobile, smsCode, this.province, this.city, this.area);
    }

    public void hideKeyboard() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_confirm;
    }

    @Override
    protected void initLayout() {
        // A missing extra gives null, which matches neither mode string and falls to the
        // validation branch.
        fromSource = getIntent().getStringExtra("From");
        mobile = BaseInfo.requireInstance().getMobile();
        if ("Setting".equals(fromSource)) {
            mLeftBack.setVisibility(View.VISIBLE);
            mTitle.setText("修改激活手机号");
            mRightNext.setVisibility(View.GONE);
            mTip.setText("温馨提示：手机号码修改成功后需要使用新的手机号码进行操作。");
            mSelectll.setVisibility(View.GONE);
            mCurrentMobilell.setVisibility(View.VISIBLE);
            mCurrentMobileTv.setText(mobile);
            mTelTitle.setText("新手机号");
            mTelNumEt.setHint("请输入新手机号");
            mSubmit.setText("确认修改");
            mTelNumEt.setOnClickListener(PhoneConfirmActivity::onTelNumClick);
        } else if ("etup_contact_phone_modified".equals(fromSource)) {
            mLeftBack.setVisibility(View.VISIBLE);
            mTitle.setText("修改eTUP客服电话");
            mRightNext.setVisibility(View.GONE);
            mTip.setVisibility(View.GONE);
            mSelectll.setVisibility(View.GONE);
            mCurrentMobilell.setVisibility(View.VISIBLE);
            mCurrentMobileTv.setText(BaseInfo.requireInstance().getKfMobile());
            mTelTitle.setText("新客服手机号码");
            mTelNumEt.setHint("请输入新客服手机号码");
            mSubmit.setText("提交");
        } else {
            // Validation mode prefills the number and region from BaseInfo. Blank stored parts
            // keep the empty defaults, and a wholly blank address shows the placeholder text.
            mLeftBack.setVisibility(View.GONE);
            mTitle.setText(R.string.text_mobile_validate);
            mRightText.setText(R.string.text_skip);
            mRightNext.setVisibility(View.GONE);
            mTelNumEt.setText(mobile);
            if (!StringUtils.isBlank(BaseInfo.requireInstance().getActiveProvince())) {
                this.province = BaseInfo.requireInstance().getActiveProvince();
            }

            if (!StringUtils.isBlank(BaseInfo.requireInstance().getActiveCity())) {
                this.city = BaseInfo.requireInstance().getActiveCity();
            }
            if (!StringUtils.isBlank(BaseInfo.requireInstance().getActiveArea())) {
                this.area = BaseInfo.requireInstance().getActiveArea();
            }
            address = province + city + area;
            if (StringUtils.isBlank(address)) {
                mSelect.setText("请选择");
            } else {
                mSelect.setText(address);
            }
        }
    }

    @Override
    protected void requestData() {
    }

    /**
     * Back closes the screen only in the "Setting" mode. super.onBackPressed is not called, so in
     * the other two modes the press leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if ("Setting".equals(this.fromSource)) {
            finish();
        }
    }

    @OnClick({
            R.id.left_back,
            R.id.right_img,
            R.id.sms_code,
            R.id.select_ll,
            R.id.submit
    })
    public void onClick(View v) {
        // These ids match those wired in PhoneConfirmActivity_ViewBinding, and submit picks its
        // request from fromSource with the same three-way split as initLayout.
        switch (v.getId()) {
            case R.id.sms_code:
                sendSmsCode();
                break;
            case R.id.select_ll:
                showRegionPicker();
                break;
            case R.id.submit:
                if ("Setting".equals(fromSource)) {
                    submitModifiedMobile();
                } else if ("etup_contact_phone_modified".equals(fromSource)) {
                    submitModifiedContactMobile();
                } else {
                    submitMobile();
                }
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.right_img:
                // Routes the same way as a successful validation, but saves nothing to BaseInfo.
                if (BaseInfo.requireInstance().getLastLoginEmployeeGroup().equals("1") && !BaseInfo.requireInstance().isEmailActive()) {
                    startActivity(new Intent(mActivity, EmailConfirmActivity.class));
                } else {
                    ARouter.getInstance().build("/app/Main").navigation();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Listener callbacks post their handling to the UI thread because the handlers touch views;
     * runOnUiThread runs at once when already on that thread.
     */
    @Override
    public void onMobileConfirmResult(EmptyRsp rspBean, String msg) {
        runOnUiThread(() -> handleMobileConfirmResult(rspBean, msg));
    }

    @Override
    public void onModifiedMobileActiveResult(EmptyRsp rspBean, String msg) {
        runOnUiThread(() -> handleModifiedMobileResult(rspBean, msg));
    }

    @Override
    public void onModifiedeTUPContactMobileResult(EmptyRsp rspBean, String msg) {
        runOnUiThread(() -> handleModifiedContactMobileResult(rspBean, msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Restarts a chain that a tick dropped while stopped. A chain that is still running was
        // never marked paused, so this cannot start a second one.
        if (countdownPaused) {
            countdownPaused = false;
            mGetCode.post(countdownTask);
        }
    }

    @Override
    public void onSmsCodeResult(EmptyRsp rspBean, String msg) {
        runOnUiThread(() -> handleSmsCodeResult(msg, rspBean));
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Static accessors through which countdownTask reads and writes the activity's countdown
     * state.
     */
    static boolean isResumed(PhoneConfirmActivity act) {
        return act.resumed;
    }

    static int getCountdown(PhoneConfirmActivity act) {
        return act.countdownSeconds;
    }

    static Runnable getCountdownTask(PhoneConfirmActivity act) {
        return act.countdownTask;
    }

    static void setCountdown(PhoneConfirmActivity act, int time) {
        act.countdownSeconds = time;
    }

    private static void onTelNumClick(View view) {
    }
}
