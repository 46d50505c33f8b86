/*
 * Fills PswConfirmActivity's nine view fields from a source view and sends clicks on the back,
 * get-code and submit views to its onClick(View). ButterKnife's Utils.findRequiredView throws
 * IllegalStateException when an id is missing, so a layout that lacks any bound view fails here
 * rather than later. unbind clears every field and listener and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PswConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind; a null here makes any later call throw.
   */
  private PswConfirmActivity target;

  private View backView;

  private View getSmsCodeView;

  private View submitView;

  public PswConfirmActivity_ViewBinding(final PswConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and the method that need this view, and ButterKnife puts it in the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mLeftBack' and method 'onClick'");
    // mLeftBack is declared as a plain View, so it is assigned without a cast.
    target.mLeftBack = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRightNext = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRightNext'", LinearLayout.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.etl_phone, "field 'mPhoneEt'", EditText.class);
    target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.etl_sms_code, "field 'mSmsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'mGetSmsCode' and method 'onClick'");
    target.mGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'mGetSmsCode'", Button.class);
    getSmsCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous
    // accepted click is reset on the next frame, so a rapid double tap on the code button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOriPassword = Utils.findRequiredViewAsType(source, R.id.etl_eye_ori_password, "field 'mOriPassword'", EditText.class);
    target.mRePassword = Utils.findRequiredViewAsType(source, R.id.etl_eye_re_password, "field 'mRePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.btn_submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PswConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later code in it that touches them
    // throws NullPointerException.
    target.mLeftBack = null;
    target.mTitle = null;
    target.mRightNext = null;
    target.mPhoneEt = null;
    target.mSmsCodeEt = null;
    target.mGetSmsCode = null;
    target.mOriPassword = null;
    target.mRePassword = null;
    target.mSubmit = null;

    // Listeners are detached so the views no longer reach the activity through the inner classes.
    backView.setOnClickListener(null);
    backView = null;
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
