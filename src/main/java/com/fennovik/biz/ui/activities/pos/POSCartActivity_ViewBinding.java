/*
 * Binds thirteen clickable views of POSCartActivity, with ids from addProductByScan through
 * cartMemDelView, to the activity's one onClick. Each view is found by id, stored in its own field
 * and given a debounced listener, in a fixed order. unbind then detaches all thirteen and forbids
 * a second call. No view fields of the activity are assigned.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class POSCartActivity_ViewBinding implements Unbinder {
  /**
   * Used only as the already-unbound marker; each listener reaches the activity through its own
   * captured reference.
   */
  private POSCartActivity target;

  /**
   * The field names do not follow the ids they hold; for example, backView holds addProductByScan
   * and plusBtnView holds toolbar_back. Each name appears once in the constructor and once in
   * unbind, and the two must stay in step.
   */
  private View backView;

  private View nextView;

  private View addCustomerView;

  private View advanceBtnView;

  private View addBtnView;

  private View plusBtnView;

  private View minusBtnView;

  private View addCartView;

  private View scanBtnView;

  private View ccPayView;

  private View advanceCancelBtnView;

  private View advanceOkBtnView;

  private View advanceDeleteBtnView;

  public POSCartActivity_ViewBinding(final POSCartActivity target, View source) {
    this.target = target;

    View view;
    // Every id must exist in source, or this throws with the quoted text. That includes the
    // edit-mode delete button, even while it is hidden.
    view = Utils.findRequiredView(source, R.id.addProductByScan, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // any further click on any bound view is ignored until the main thread runs the posted reset.
    // A quick editBtn then cartCheckAllBtn within that gap counts only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cartAddLayout is looked up only after addProductByScan already has its listener. A missing
    // id here throws with one listener left attached and no Unbinder to remove it.
    view = Utils.findRequiredView(source, R.id.cartAddLayout, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // eTUPPayBtn and othersPayBtn end in the same onClick as every other view here, so the
    // activity has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.eTUPPayBtn, "method 'onClick'");
    addCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.othersPayBtn, "method 'onClick'");
    advanceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editBtn, "method 'onClick'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each view delivers one call per accepted click. Repeated taps arrive one at a time because
    // of the shared debounce.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    plusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    minusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartCheckAllBtn, "method 'onClick'");
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartItemDelBtn, "method 'onClick'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartMemArrowImg, "method 'onClick'");
    ccPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // setOnClickListener also makes each view clickable, so cartMemNameTV and cartMemPhoneTV
    // respond to taps even if the layout did not mark them clickable.
    view = Utils.findRequiredView(source, R.id.cartMemNameTV, "method 'onClick'");
    advanceCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartMemPhoneTV, "method 'onClick'");
    advanceOkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cartMemDelView is the last lookup; once it succeeds, every field that unbind uses is
    // non-null.
    view = Utils.findRequiredView(source, R.id.cartMemDelView, "method 'onClick'");
    advanceDeleteBtnView = view;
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
    // target is cleared before the listeners, so a second unbind stops at the check above rather
    // than calling setOnClickListener on a null view.
    target = null;


    // After these thirteen removals no tap on the bound views reaches onClick.
    // setOnClickListener(null) does not undo the clickable flag set at binding.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;
    advanceBtnView.setOnClickListener(null);
    advanceBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    plusBtnView.setOnClickListener(null);
    plusBtnView = null;
    minusBtnView.setOnClickListener(null);
    minusBtnView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    ccPayView.setOnClickListener(null);
    ccPayView = null;
    advanceCancelBtnView.setOnClickListener(null);
    advanceCancelBtnView = null;
    advanceOkBtnView.setOnClickListener(null);
    advanceOkBtnView = null;
    advanceDeleteBtnView.setOnClickListener(null);
    advanceDeleteBtnView = null;
  }
}
