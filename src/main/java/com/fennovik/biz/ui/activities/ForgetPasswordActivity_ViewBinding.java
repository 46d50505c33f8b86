/*
 * Connects ForgetPasswordActivity to its inflated layout. The constructor looks up ten views by id
 * into the activity's fields and gives three views click listeners. All three listeners call the
 * same target.onClick, so that method has to tell the get-code button, the back view and the next
 * view apart by id. unbind undoes both steps and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings are already cleared.
   */
  private ForgetPasswordActivity target;

  private View buttonGetcodeView;

  private View leftLastView;

  private View txtNextView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.txt_next_tx, "field 'mRightText'", TextView.class);
    target.mNoEdit = Utils.findRequiredViewAsType(source, R.id.edittext_no, "field 'mNoEdit'", EditText.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.textview_desc, "field 'mDescText'", TextView.class);
    target.mModifiedPswRl = Utils.findRequiredViewAsType(source, R.id.relative_modified_password, "field 'mModifiedPswRl'", RelativeLayout.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.textview_phone, "field 'mPhoneEdit'", TextView.class);
    target.mSmsCodeEdit = Utils.findRequiredViewAsType(source, R.id.edittext_smscode, "field 'mSmsCodeEdit'", EditText.class);
    // This view is used twice, as the mGetCode field and as a click source. It is fetched once as
    // a plain View and then cast, and the description names both uses, so a missing-view error
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.button_getcode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.button_getcode, "field 'mGetCode'", Button.class);
    buttonGetcodeView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOriPasswd = Utils.findRequiredViewAsType(source, R.id.edittext_oripassword, "field 'mOriPasswd'", EditText.class);
    target.mRePasswd = Utils.findRequiredViewAsType(source, R.id.edittext_repassword, "field 'mRePasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_last, "method 'onClick'");
    leftLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_next, "method 'onClick'");
    txtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mNoEdit = null;
    target.mDescText = null;
    target.mModifiedPswRl = null;
    target.mPhoneEdit = null;
    target.mSmsCodeEdit = null;
    target.mGetCode = null;
    target.mOriPasswd = null;
    target.mRePasswd = null;

    // Removing each listener drops the view's reference to the captured activity. The view fields
    // are then nulled, so this binding keeps no views.
    buttonGetcodeView.setOnClickListener(null);
    buttonGetcodeView = null;
    leftLastView.setOnClickListener(null);
    leftLastView = null;
    txtNextView.setOnClickListener(null);
    txtNextView = null;
  }
}
