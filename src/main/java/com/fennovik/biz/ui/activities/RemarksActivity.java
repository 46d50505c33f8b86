/*
 * Shows the passed remark in an editor with a live character counter. On save it sends the trimmed
 * text with the member id through MemberDetailModel. The reply arrives at onRemarkResult, which
 * either toasts the error and keeps the screen open or returns the saved text to the caller and
 * finishes.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.member.RemarksRequest;
import com.fennovik.biz.model.MemberDetailModel;

import app.util.ToastUtils;

/**
 * Edits a member's remark. Started by MemberDetailActivity for a result with member_id, member_phone and the
 * current remarks_content; a saved remark comes back with result code 2 and the new remarks_content.
 */
public class RemarksActivity extends BaseActivity implements MemberDetailModel.MemberRemarkListener {

    /** The result code MemberDetailActivity reads the saved remark under. */
    public static final int RESULT_REMARKS = 2;
    /**
     * Used only to build the counter text: 37 characters show as 37/100.
     */
    private static final int MAX_LENGTH = 100;

    TextView mTitle;
    TextView mRightText;
    EditText mRemarks;
    TextView mRemarkSize;

    private Integer memberId;
    private String savedRemarks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remarks;
    }

    @Override
    protected void initLayout() {
        mTitle.setText("会员备注");
        mRightText.setText("保存");
        // The value is -1 when the extra is absent; it is boxed into memberId and sent as is.
        memberId = getIntent().getIntExtra("member_id", -1);
        // Added before the preset text is put in, so setText already fires afterTextChanged and
        // the counter starts at the preset length.
        mRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRemarkSize.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        String content = getIntent().getStringExtra("remarks_content");
        // A missing extra opens an empty editor, shown as 0/100.
        mRemarks.setText(content == null ? "" : content);
        // Puts the cursor after the preset text so that typing appends.
        mRemarks.setSelection(mRemarks.getText().length());
        mRemarkSize.setText(mRemarks.getText().length() + "/" + MAX_LENGTH);
    }

    @Override
    protected void requestData() {
    }

    @Override
    public String getToolbarTitle() {
        return "会员备注";
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.right_layout:
                RemarksRequest request = new RemarksRequest();
                request.memberId = memberId;
                // Trimmed, so a remark of only spaces is sent as an empty string, while the editor
                // keeps what it displayed.
                request.remarks = mRemarks.getText().toString().trim();
                // Kept so that the result intent carries exactly the text that was sent, not
                // whatever the editor holds when the reply arrives.
                savedRemarks = request.remarks;
                showDialog();
                MemberDetailModel.doSubmitRemarks(this, request);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemarkResult(BaseResponse baseResponse, String msg) {
        // The listener may be called off the main thread, so the dialog and toasts are handled on
        // it.
        runOnUiThread(() -> {
            hideDialog();
            if (baseResponse == null) {
                ToastUtils.showShortToast(msg);
                return;
            }
            ToastUtils.showShortToast("备注已保存");
            Intent data = new Intent();
            data.putExtra("remarks_content", savedRemarks);
            // The caller must test for result code 2, not RESULT_OK.
            setResult(RESULT_REMARKS, data);
            finish();
        });
    }
}
