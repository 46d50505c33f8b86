/*
 * Wires EmailConfirmActivity's layout views into its fields and sends the back and submit clicks
 * to its single onClick, then undoes all of it in unbind. The constructor looks up each id in
 * source and assigns the result straight into the activity's fields, so source must already hold
 * every listed view. unbind nulls those fields and detaches both listeners, and it may run only
 * once per binding.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmailConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a second call is caught by the null check there.
   */
  private EmailConfirmActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity also gets the same view through
   * mLeftBack.
   */
  private View leftBackView;

  private View submitButtonView;

  public EmailConfirmActivity_ViewBinding(final EmailConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
    target.mLeftBack = view;
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightNext = Utils.findRequiredViewAsType(source, R.id.right_next, "field 'mRightNext'", LinearLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mHit = Utils.findRequiredViewAsType(source, R.id.hit, "field 'mHit'", TextView.class);
    target.mCurrentEmailTv = Utils.findRequiredViewAsType(source, R.id.current_email_tv, "field 'mCurrentEmailTv'", TextView.class);
    target.mNewEmailEt = Utils.findRequiredViewAsType(source, R.id.new_email_et, "field 'mNewEmailEt'", EditText.class);
    target.mEmailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'mEmailRl'", RelativeLayout.class);
    target.mCurrentEmailRl = Utils.findRequiredViewAsType(source, R.id.current_email_rl, "field 'mCurrentEmailRl'", RelativeLayout.class);
    target.mNewEmailRl = Utils.findRequiredViewAsType(source, R.id.new_email_rl, "field 'mNewEmailRl'", RelativeLayout.class);
    // Unlike left_back, this view fills no field on the activity, so submitButtonView is the only
    // reference unbind has for detaching it.
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmailConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBack = null;
    target.mTitle = null;
    target.mRightNext = null;
    target.mEmailEt = null;
    target.mHit = null;
    target.mCurrentEmailTv = null;
    target.mNewEmailEt = null;
    target.mEmailRl = null;
    target.mCurrentEmailRl = null;
    target.mNewEmailRl = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
