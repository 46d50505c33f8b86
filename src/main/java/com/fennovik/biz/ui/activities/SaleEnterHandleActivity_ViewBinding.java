/*
 * Binds the title, right-hand text and product code input onto the activity's fields, and sends
 * clicks on the back and next views to the activity's onClick through debouncing listeners.
 * Construct once per source view before those fields are used. unbind then clears the fields and
 * detaches both listeners, and a second unbind throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class SaleEnterHandleActivity_ViewBinding implements Unbinder {
  private SaleEnterHandleActivity target;

  private View barLeftImgView;

  private View cancelView;

  public SaleEnterHandleActivity_ViewBinding(final SaleEnterHandleActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mtitle, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.mRight_text, "field 'mRightText'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_roducts_code, "field 'codeEditText'", EditText.class);
    // The clicked views are kept in fields only so unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
    barLeftImgView = view;
    // The debouncing listener lets a rapid double tap reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRight_next, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets unbind keep clearing its fields after this.target is nulled.
    SaleEnterHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.codeEditText = null;

    barLeftImgView.setOnClickListener(null);
    barLeftImgView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
