/*
 * Looks up the views of PhoneConfirmActivity in source, assigns them to its bound fields and
 * attaches click forwarding for the five clickable ones, then reverses both in unbind. The field
 * assignments must run before the activity uses those fields. Every listener calls the activity's
 * one onClick, which dispatches on the view id. Views that are both fields and click targets are
 * looked up once as a plain View and then cast.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class PhoneConfirmActivity_ViewBinding implements Unbinder {
    private PhoneConfirmActivity target;
    private View viewLeftBack;
    private View viewRightImg;
    private View viewSelectLl;
    private View viewSmsCode;
    private View viewSubmit;

    public PhoneConfirmActivity_ViewBinding(final PhoneConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the given field and method, when
        // the id is missing from source. A layout without one of these views therefore fails at
        // bind time rather than later.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
        target.mLeftBack = view;
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType combines the lookup with a type check, for views that are fields
        // only and need no listener.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightNext' and method 'onClick'");
        // The cast reuses the looked-up view. A view of another type throws with the field
        // description here, instead of a ClassCastException later.
        target.mRightNext = Utils.castView(view, R.id.right_img, "field 'mRightNext'", LinearLayout.class);
        viewRightImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_ll, "field 'mSelectll' and method 'onClick'");
        target.mSelectll = Utils.castView(view, R.id.select_ll, "field 'mSelectll'", RelativeLayout.class);
        viewSelectLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'mSelect'", TextView.class);
        target.mTelNumEt = Utils.findRequiredViewAsType(source, R.id.mobile_tel_num, "field 'mTelNumEt'", EditText.class);
        target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sms_code, "field 'mGetCode' and method 'onClick'");
        target.mGetCode = Utils.castView(view, R.id.sms_code, "field 'mGetCode'", Button.class);
        viewSmsCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
        target.mCurrentMobilell = Utils.findRequiredViewAsType(source, R.id.current_mobile_ll, "field 'mCurrentMobilell'", RelativeLayout.class);
        target.mCurrentMobileTv = Utils.findRequiredViewAsType(source, R.id.current_mobile, "field 'mCurrentMobileTv'", TextView.class);
        target.mTelTitle = Utils.findRequiredViewAsType(source, R.id.mobile_tel_title, "field 'mTelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared even though this.target is nulled
        // first, and the null check makes a second unbind throw.
        PhoneConfirmActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree; any use of them
        // after unbind gives a NullPointerException.
        target.mLeftBack = null;
        target.mTitle = null;
        target.mRightNext = null;
        target.mRightText = null;
        target.mSelectll = null;
        target.mSelect = null;
        target.mTelNumEt = null;
        target.mSmsCodeEt = null;
        target.mGetCode = null;
        target.mTip = null;
        target.mCurrentMobilell = null;
        target.mCurrentMobileTv = null;
        target.mTelTitle = null;
        target.mSubmit = null;
        // Listeners are removed through the binding's own references, since each anonymous
        // listener holds target and would otherwise keep the activity reachable from the views.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewRightImg.setOnClickListener(null);
        viewRightImg = null;
        viewSelectLl.setOnClickListener(null);
        viewSelectLl = null;
        viewSmsCode.setOnClickListener(null);
        viewSmsCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
