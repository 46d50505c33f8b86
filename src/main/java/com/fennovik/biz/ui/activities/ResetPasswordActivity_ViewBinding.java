/*
 * Binds a ResetPasswordActivity's title, its right-hand text and three password EditText fields
 * from the layout. It also sends taps on the back and right buttons to the activity's onClick.
 * Reading the entered text is left to the activity. This class only supplies the references, and
 * unbind removes them along with both listeners.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;
    private View viewBack;
    private View viewRightBtn;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
        // Three separate EditText ids are required. If the layout lacks any of them,
        // findRequiredViewAsType throws and no listener below is attached.
        target.mOriPswEdit = Utils.findRequiredViewAsType(source, R.id.ori_password_edit, "field 'mOriPswEdit'", EditText.class);
        target.mOriPassword = Utils.findRequiredViewAsType(source, R.id.ori_password, "field 'mOriPassword'", EditText.class);
        target.mRePassword = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'mRePassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
        viewRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeat call throws at the check above instead of nulling
        // the fields again.
        this.target = null;

        target.mTitle = null;
        target.mRightText = null;
        target.mOriPswEdit = null;
        target.mOriPassword = null;
        target.mRePassword = null;

        // Removing each listener breaks the path from these views back to the activity through the
        // anonymous handlers.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
