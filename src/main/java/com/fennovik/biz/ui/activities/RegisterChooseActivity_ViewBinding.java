/*
 * Connects RegisterChooseActivity to its layout. Results of c_2 calls on the root view fill the
 * title, right-layout, add-button and not-need-button fields. Three views get b_2 listeners whose
 * b method forwards the clicked view to the activity's onClick. unbind nulls the four fields and
 * removes the three listeners; a second call throws IllegalStateException.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public class RegisterChooseActivity_ViewBinding implements Unbinder {
  private RegisterChooseActivity target;

  private View viewAddButton;

  private View viewNotNeedButton;

  private View viewBackLayout;

  public RegisterChooseActivity_ViewBinding(final RegisterChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = c_2.c(source, R.id.title, "field 'mTitle'", TextView.class);
    // right_layout is injected as a field only; no click handler is attached to it here.
    target.mRightNext = c_2.c(source, R.id.right_layout, "field 'mRightNext'", LinearLayout.class);
    // For each of the two buttons, one view is both injected and given a listener. The view from
    // c_2.b is passed to c_2.a with Button.class for the field, and it is also kept in
    // viewAddButton for unbinding.
    view = c_2.b(source, R.id.add_button, "field 'mAddButton' and method 'onClick'");
    target.mAddButton = c_2.a(view, R.id.add_button, "field 'mAddButton'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.not_need_button, "field 'mNotNeedButton' and method 'onClick'");
    target.mNotNeedButton = c_2.a(view, R.id.not_need_button, "field 'mNotNeedButton'", Button.class);
    viewNotNeedButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    // The back area gets no field, only the listener, so viewBackLayout is its sole reference for
    // unbind.
    view = c_2.b(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy allows this.target to be nulled before the activity's fields are cleared
    // through it.
    RegisterChooseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mRightNext = null;
    target.mAddButton = null;
    target.mNotNeedButton = null;

    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewNotNeedButton.setOnClickListener(null);
    viewNotNeedButton = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
