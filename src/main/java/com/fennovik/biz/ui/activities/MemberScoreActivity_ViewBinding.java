/*
 * Butter Knife view binding for MemberScoreActivity. The constructor finds the eight views the
 * activity declares and assigns them to its fields, then attaches debouncing click listeners to
 * the three coupon images and the back button, each of which calls the activity's onClick. unbind
 * clears the fields and listeners and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

public class MemberScoreActivity_ViewBinding implements Unbinder {
  private MemberScoreActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners; the back view has no
   * activity field, so this is its only stored reference.
   */
  private View viewTicket1;

  private View viewTicket2;

  private View viewTicket3;

  private View viewBack;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws while the
   * constructor runs, before any later view is bound.
   */
  public MemberScoreActivity_ViewBinding(final MemberScoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", LinearLayout.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mPrecent = Utils.findRequiredViewAsType(source, R.id.precent, "field 'mPrecent'", TextView.class);
    target.mCouponll = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'mCouponll'", LinearLayout.class);
    // Each ticket view is found once and serves both as the activity's SimpleDraweeView field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.ticket1, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.ticket1, "field 'mImageView1'", SimpleDraweeView.class);
    viewTicket1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.ticket2, "field 'mImageView2'", SimpleDraweeView.class);
    viewTicket2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket3, "field 'mImageView3' and method 'onClick'");
    target.mImageView3 = Utils.castView(view, R.id.ticket3, "field 'mImageView3'", SimpleDraweeView.class);
    viewTicket3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view is bound only for its click, which the activity's onClick handles by calling
    // finish.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberScoreActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once unbind has run.
    target.mTitle = null;
    target.mNext = null;
    target.mScore = null;
    target.mPrecent = null;
    target.mCouponll = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;

    // Listeners are detached so the views no longer reach the activity through the anonymous
    // listener classes.
    viewTicket1.setOnClickListener(null);
    viewTicket1 = null;
    viewTicket2.setOnClickListener(null);
    viewTicket2 = null;
    viewTicket3.setOnClickListener(null);
    viewTicket3 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
