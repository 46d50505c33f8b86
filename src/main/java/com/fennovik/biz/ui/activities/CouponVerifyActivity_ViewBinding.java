/*
 * Binds seven views of a CouponVerifyActivity to its onClick: couponVerifyRel, the toolbar back
 * and next buttons, verify_btn, couponVerifyImgBtn, useCouponWithoutUniqueCodeBtn and
 * scanUniqueCodeBtn. The constructor finds each one in source and gives it its own debouncing
 * listener, which forwards the clicked view. unbind, allowed once, detaches all seven and drops
 * the references. The fields and unbind follow the constructor's order, so a new clickable id
 * needs a field, a block here and two lines in unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Written in ButterKnife's generated shape for the screen's @OnClick ids (no binding came with it).
 */
public final class CouponVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are gone.
   */
  private CouponVerifyActivity target;

  private View view_couponVerifyRel;

  private View view_toolbar_back;

  private View view_toolbar_next;

  private View view_verify_btn;

  private View view_couponVerifyImgBtn;

  private View view_useCouponWithoutUniqueCodeBtn;

  private View view_scanUniqueCodeBtn;

  public CouponVerifyActivity_ViewBinding(final CouponVerifyActivity target, View source) {
    this.target = target;

    View view;
    // This is the first lookup. A missing id among the seven throws IllegalStateException at its
    // own lookup, and the views looked up before it are left holding listeners.
    view = Utils.findRequiredView(source, R.id.couponVerifyRel, "method 'onClick'");
    view_couponVerifyRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view_toolbar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    view_toolbar_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_btn, "method 'onClick'");
    view_verify_btn = view;
    // Each listener forwards to the same target.onClick. ButterKnife's debounce lets only one
    // click through until the posted re-enable runs, so two taps on verify_btn before then reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponVerifyImgBtn, "method 'onClick'");
    view_couponVerifyImgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.useCouponWithoutUniqueCodeBtn, "method 'onClick'");
    view_useCouponWithoutUniqueCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanUniqueCodeBtn, "method 'onClick'");
    view_scanUniqueCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing every listener matters: each one captured the constructor's target, so a view kept
    // alive elsewhere would otherwise keep the activity alive too.
    view_couponVerifyRel.setOnClickListener(null);
    view_couponVerifyRel = null;
    view_toolbar_back.setOnClickListener(null);
    view_toolbar_back = null;
    view_toolbar_next.setOnClickListener(null);
    view_toolbar_next = null;
    view_verify_btn.setOnClickListener(null);
    view_verify_btn = null;
    view_couponVerifyImgBtn.setOnClickListener(null);
    view_couponVerifyImgBtn = null;
    view_useCouponWithoutUniqueCodeBtn.setOnClickListener(null);
    view_useCouponWithoutUniqueCodeBtn = null;
    view_scanUniqueCodeBtn.setOnClickListener(null);
    view_scanUniqueCodeBtn = null;
  }
}
