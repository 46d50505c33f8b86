/*
 * Reads the current password, the new one and its repeat, checks them locally and sends the old
 * and new passwords through LoginModel.doResetPwd. The reply comes back to onResetPwdResult. On
 * failure it toasts and keeps the screen; on success it updates the remembered password and
 * closes.
 */
package com.fennovik.biz.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.login.ModifiedPwdRequest;
import com.fennovik.biz.model.LoginModel;

import app.config.BaseInfo;
import app.util.ToastUtils;
import resource.ResourceUtils;

/**
 * Changes the login password (Settings): the current password, the new one and the new one again. A changed
 * password replaces the remembered one, so the next automatic login uses it.
 */
public class ResetPasswordActivity extends BaseActivity implements LoginModel.ResetPwdListener {

    TextView mTitle;
    TextView mRightText;
    /** The current password. */
    EditText mOriPswEdit;
    /** The new password. */
    EditText mOriPassword;
    /** The new password again. */
    EditText mRePassword;

    /**
     * Holds the submitted new password until the reply arrives, since the callback gets no copy of
     * the request.
     */
    private String newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initLayout() {
        mTitle.setText("修改登录密码");
        mRightText.setText("完成");
    }

    @Override
    protected void requestData() {
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_btn) {
            submit();
        }
    }

    /**
     * Checks run in the order current, new, repeat, match; the first failure toasts and returns
     * without sending. All three fields are trimmed first, so "abc " and "abc" count as the same,
     * and a field of only spaces counts as empty.
     */
    private void submit() {
        String oldPwd = mOriPswEdit.getText().toString().trim();
        String pwd = mOriPassword.getText().toString().trim();
        String rePwd = mRePassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShortToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_new_psw));
            return;
        }
        if (TextUtils.isEmpty(rePwd)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.please_input_re_psw));
            return;
        }
        // The comparison is case-sensitive: "Abc" and "abc" do not match.
        if (!pwd.equals(rePwd)) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.text_psw_not_same));
            return;
        }
        ModifiedPwdRequest request = new ModifiedPwdRequest();
        request.oldPassword = oldPwd;
        request.newPassword = pwd;
        newPassword = pwd;
        // The progress dialog stays up until onResetPwdResult hides it.
        showDialog();
        LoginModel.doResetPwd(this, request);
    }

    /** response is null when the change failed; errMsg then says why. */
    @Override
    public void onResetPwdResult(EmptyRsp response, String errMsg) {
        runOnUiThread(() -> {
            hideDialog();
            if (response == null) {
                ToastUtils.showShortToast(errMsg);
                return;
            }
            // Only a non-empty remembered password is overwritten; if none is stored, none is
            // stored afterwards either.
            if (!TextUtils.isEmpty(BaseInfo.getInstance().getLastLoginPassword())) {
                BaseInfo.getInstance().setLastLoginPassword(newPassword);
            }
            ToastUtils.showShortToast("密码修改成功");
            finish();
        });
    }
}
