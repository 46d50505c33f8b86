/*
 * Ten views of MemberDetailActivity are wired to its single onClick(View): toolbar_back,
 * member_order, member_coupon, rewardBtn, toolbar_right_text, dev_call_tv, gen_remarks,
 * consumption3Btn, consumption6Btn and member_tags_tip. The constructor looks up each one in
 * source, stores it in a field and attaches a debounced listener that passes the clicked view on.
 * unbind reverses the same list. The fields exist only for unbind and are non-null between
 * construction and unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/** Routes the clicks of MemberDetailActivity's @OnClick ids to its onClick. */
public final class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  private View viewToolbarBack;

  private View viewMemberOrder;

  private View viewMemberCoupon;

  private View viewRewardBtn;

  private View viewToolbarRightText;

  private View viewDevCallTv;

  private View viewGenRemarks;

  private View viewConsumption3Btn;

  private View viewConsumption6Btn;

  private View viewMemberTagsTip;

  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, so a layout without any
    // one of the ten fails the whole bind. Views bound before the failure keep their listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    // doClick runs only if no debounced click is still waiting on the main thread, so rapid taps,
    // for example on consumption3Btn and then consumption6Btn, yield one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_order, "method 'onClick'");
    viewMemberOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_coupon, "method 'onClick'");
    viewMemberCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewardBtn, "method 'onClick'");
    viewRewardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "method 'onClick'");
    viewToolbarRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_call_tv, "method 'onClick'");
    viewDevCallTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gen_remarks, "method 'onClick'");
    viewGenRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumption3Btn, "method 'onClick'");
    viewConsumption3Btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumption6Btn, "method 'onClick'");
    viewConsumption6Btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_tags_tip, "method 'onClick'");
    viewMemberTagsTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before it touches the already-null view fields, because target
    // is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the constructor's target parameter, so setting target to null alone
    // would not release the activity; clearing every listener does.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewMemberOrder.setOnClickListener(null);
    viewMemberOrder = null;
    viewMemberCoupon.setOnClickListener(null);
    viewMemberCoupon = null;
    viewRewardBtn.setOnClickListener(null);
    viewRewardBtn = null;
    viewToolbarRightText.setOnClickListener(null);
    viewToolbarRightText = null;
    viewDevCallTv.setOnClickListener(null);
    viewDevCallTv = null;
    viewGenRemarks.setOnClickListener(null);
    viewGenRemarks = null;
    viewConsumption3Btn.setOnClickListener(null);
    viewConsumption3Btn = null;
    viewConsumption6Btn.setOnClickListener(null);
    viewConsumption6Btn = null;
    // The views stay in the hierarchy after unbind; only their listeners and this binding's
    // references to them are gone.
    viewMemberTagsTip.setOnClickListener(null);
    viewMemberTagsTip = null;
  }
}
