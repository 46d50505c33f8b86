/*
 * Fills InviteGroupActivity's six @BindView fields from the layout. It also wires the two ids in
 * its @OnClick, txt_next and left_last, to onClick. unbind nulls the fields, then removes both
 * listeners, and may be called only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteGroupActivity_ViewBinding implements Unbinder {
  private InviteGroupActivity target;

  private View txtNextView;

  private View leftLastView;

  public InviteGroupActivity_ViewBinding(final InviteGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    // The view is fetched as a plain View so the same object can be cast into mRightNext and also
    // given the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'mRightNext' and method 'onClick'");
    target.mRightNext = Utils.castView(view, R.id.txt_next, "field 'mRightNext'", LinearLayout.class);
    txtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of these lookups fails at bind time if the id is missing or the view is not of the
    // given class; for example, img_qr must be a SimpleDraweeView.
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.txt_next_tx, "field 'mRightText'", TextView.class);
    target.mQrLayout = Utils.findRequiredViewAsType(source, R.id.layout_qr, "field 'mQrLayout'", RelativeLayout.class);
    target.mQrIcon = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mQrIcon'", SimpleDraweeView.class);
    target.mQrErrorTip = Utils.findRequiredViewAsType(source, R.id.txt_qr_error_tip, "field 'mQrErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_last, "method 'onClick'");
    leftLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    // After this, the activity's view fields are null, so the activity must not reach them once
    // unbind has run.
    target.mRightNext = null;
    target.mRightText = null;
    target.mQrLayout = null;
    target.mQrIcon = null;
    target.mQrErrorTip = null;

    txtNextView.setOnClickListener(null);
    txtNextView = null;
    leftLastView.setOnClickListener(null);
    leftLastView = null;
  }
}
