/*
 * Binds GiftDetailActivity's title, right-hand container, image and its order, shipping and
 * receiver text views by id. It also forwards clicks on the back view to the activity's onClick.
 * Each lookup goes through c_2.c with a field description and a target class. The click handler is
 * an anonymous b_2 whose b method calls onClick. unbind clears the fourteen fields and the one
 * listener, and it may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public class GiftDetailActivity_ViewBinding implements Unbinder {
  private GiftDetailActivity target;

  private View leftLastView;

  public GiftDetailActivity_ViewBinding(GiftDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = c_2.c(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    // txt_next is bound here only as a LinearLayout field; unlike left_last, it gets no click
    // listener in this binding.
    target.mRightNext = c_2.c(source, R.id.txt_next, "field 'mRightNext'", LinearLayout.class);
    target.simpleDraweeView = c_2.c(source, R.id.imgIcon, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.mOrderNumber = c_2.c(source, R.id.orderNumber, "field 'mOrderNumber'", TextView.class);
    target.mOrderStatus = c_2.c(source, R.id.orderStatus, "field 'mOrderStatus'", TextView.class);
    target.mRequestTime = c_2.c(source, R.id.requestTime, "field 'mRequestTime'", TextView.class);
    target.mSendGoodsTime = c_2.c(source, R.id.sendGoodsTime, "field 'mSendGoodsTime'", TextView.class);
    target.mExpressCompany = c_2.c(source, R.id.expressCompany, "field 'mExpressCompany'", TextView.class);
    target.mExpressCode = c_2.c(source, R.id.expressCode, "field 'mExpressCode'", TextView.class);
    target.mCancelReason = c_2.c(source, R.id.cancelReason, "field 'mCancelReason'", TextView.class);
    target.mReceiverName = c_2.c(source, R.id.receiverName, "field 'mReceiverName'", TextView.class);
    target.mReceiverTel = c_2.c(source, R.id.receiverTel, "field 'mReceiverTel'", TextView.class);
    target.mReceiverAddr = c_2.c(source, R.id.receiverAddr, "field 'mReceiverAddr'", TextView.class);
    target.mGiftName = c_2.c(source, R.id.giftName, "field 'mGiftName'", TextView.class);
    // left_last is kept only as a click source, not as an activity field, so leftLastView is the
    // only reference unbind can use to detach it.
    view = c_2.b(source, R.id.left_last, "method 'onClick'");
    leftLastView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // Passes the clicked view to onClick. target is captured from the constructor parameter,
        // so the view holds the activity until unbind clears the listener.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightNext = null;
    target.simpleDraweeView = null;
    target.mOrderNumber = null;
    target.mOrderStatus = null;
    target.mRequestTime = null;
    target.mSendGoodsTime = null;
    target.mExpressCompany = null;
    target.mExpressCode = null;
    target.mCancelReason = null;
    target.mReceiverName = null;
    target.mReceiverTel = null;
    target.mReceiverAddr = null;
    target.mGiftName = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
  }
}
