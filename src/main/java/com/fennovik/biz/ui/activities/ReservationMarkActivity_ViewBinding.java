/*
 * Fills ReservationMarkActivity's title, two relative-layout rows and their text fields from
 * results of c_2.c on the root view. The back and right views get b_2 listeners whose b method
 * forwards the click to onClick. unbind nulls the five fields, removes both listeners and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public class ReservationMarkActivity_ViewBinding implements Unbinder {
  private ReservationMarkActivity target;

  private View viewBackLayout;

  private View viewRightLayout;

  public ReservationMarkActivity_ViewBinding(final ReservationMarkActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = c_2.c(source, R.id.title, "field 'mTitle'", TextView.class);
    // The field name mWachatEditRl is spelled as the activity declares it and pairs with id
    // wechat_edit_rl; each RelativeLayout row and its TextView are separate fields.
    target.mWachatEditRl = c_2.c(source, R.id.wechat_edit_rl, "field 'mWachatEditRl'", RelativeLayout.class);
    target.mWechatEdit = c_2.c(source, R.id.wechat_edit, "field 'mWechatEdit'", TextView.class);
    target.mAddrEditRl = c_2.c(source, R.id.addr_edit_rl, "field 'mAddrEditRl'", RelativeLayout.class);
    target.mAddrEdit = c_2.c(source, R.id.addr_edit, "field 'mAddrEdit'", TextView.class);
    // back_layout and right_layout are kept only in private fields, so unbind can find them to
    // remove the listeners.
    view = c_2.b(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.right_layout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationMarkActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the five fields stops the activity from holding its views after unbinding.
    target.mTitle = null;
    target.mWachatEditRl = null;
    target.mWechatEdit = null;
    target.mAddrEditRl = null;
    target.mAddrEdit = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
  }
}
