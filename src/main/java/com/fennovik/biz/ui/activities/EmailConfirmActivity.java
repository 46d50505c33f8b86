/*
 * initLayout reads whether the e-mail is already active into modifying. That one flag then picks
 * the layout rows, the title and hint, the edit field that submitEmail reads, whether back works,
 * and what happens after success. submitEmail validates the typed address and sends it through
 * ConfirmModel. The result arrives in onEmailConfirmResult and is moved onto the UI thread; on
 * success it is written to BaseInfo together with the active flag before the screen closes.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.view.View;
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
import com.fennovik.biz.model.ConfirmModel;

import app.config.BaseInfo;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * E-mail activation. Opened after login (or after the mobile activation) while the e-mail is not
 * active, it asks for the e-mail and then goes on to the main screen; back does nothing there. Opened
 * from the settings with an active e-mail, it shows the current one and changes it.
 */
public class EmailConfirmActivity extends BaseActivity implements ConfirmModel.EmailConfirmListener {
    @BindView(R.id.left_back)
    View mLeftBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_next)
    LinearLayout mRightNext;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.hit)
    TextView mHit;
    @BindView(R.id.current_email_tv)
    TextView mCurrentEmailTv;
    @BindView(R.id.new_email_et)
    EditText mNewEmailEt;
    @BindView(R.id.email_rl)
    RelativeLayout mEmailRl;
    @BindView(R.id.current_email_rl)
    RelativeLayout mCurrentEmailRl;
    @BindView(R.id.new_email_rl)
    RelativeLayout mNewEmailRl;

    /** True when an active e-mail is being changed (from the settings). */
    private boolean modifying;
    /**
     * The address last submitted. handleEmailConfirmResult stores this value, not the current
     * field text, so edits made while the request is out are not saved.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_confirm;
    }

    @Override
    protected void initLayout() {
        modifying = BaseInfo.requireInstance().isEmailActive();
        mRightNext.setVisibility(View.GONE);
        if (modifying) {
            mTitle.setText("修改邮箱");
            mLeftBack.setVisibility(View.VISIBLE);
            mEmailRl.setVisibility(View.GONE);
            mCurrentEmailRl.setVisibility(View.VISIBLE);
            mNewEmailRl.setVisibility(View.VISIBLE);
            mCurrentEmailTv.setText(BaseInfo.requireInstance().getEmail());
            mHit.setText("温馨提示：邮箱修改成功后将用于接收门店通知。");
        } else {
            mTitle.setText(R.string.email_validate);
            mLeftBack.setVisibility(View.GONE);
            mEmailRl.setVisibility(View.VISIBLE);
            mCurrentEmailRl.setVisibility(View.GONE);
            mNewEmailRl.setVisibility(View.GONE);
            mEmailEt.setText(BaseInfo.requireInstance().getEmail());
            mHit.setText("温馨提示：请填写常用邮箱，激活后用于接收门店通知。");
        }
    }

    @Override
    protected void requestData() {
    }

    @Override
    public void onBackPressed() {
        if (modifying) {
            finish();
        }
    }

    @OnClick({R.id.left_back, R.id.submit_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.submit_button:
                submitEmail();
                break;
            default:
                break;
        }
    }

    private void submitEmail() {
        email = (modifying ? mNewEmailEt : mEmailEt).getText().toString().trim();
        if (StringUtils.isBlank(email)) {
            ToastUtils.showShortToast("请输入邮箱");
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            ToastUtils.showShortToast("邮箱格式不正确");
            return;
        }
        showDialog();
        ConfirmModel.dosubmitEmailActive(this, email);
    }

    @Override
    public void onEmailConfirmResult(EmptyRsp rsp, String error) {
        // runOnUiThread runs the handler at once when already on the main thread and posts it
        // there from any other thread, so the dialog and toasts are always handled on the UI
        // thread.
        runOnUiThread(() -> handleEmailConfirmResult(rsp, error));
    }

    private void handleEmailConfirmResult(EmptyRsp rsp, String error) {
        hideDialog();
        if (rsp == null) {
            ToastUtils.showShortToast(error);
            return;
        }
        BaseInfo.requireInstance().setEmail(email);
        BaseInfo.requireInstance().setEmailActive(true);
        if (modifying) {
            ToastUtils.showShortToast("修改成功");
        } else {
            // On first activation the screen goes on to the main screen through the route
            // "/app/Main" before it finishes.
            ARouter.getInstance().build("/app/Main").navigation();
        }
        finish();
    }
}
