/*
 * Hooks five views of AfterProductActivity (btnBack, btnCommit, btnNum, btnDeleteProduct and
 * btnAddNum) to the activity's one onClick. Each view is stored in a field so unbind can remove
 * its listener. No view fields of the activity are set.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class AfterProductActivity_ViewBinding implements Unbinder {
  /**
   * Only read by unbind to detect a repeated call; clicks reach the activity through each
   * listener's captured reference.
   */
  private AfterProductActivity target;

  private View backView;

  private View continueBtnView;

  private View linearKGBtnView;

  private View deleteBtnView;

  private View tuppertareBtnView;

  public AfterProductActivity_ViewBinding(final AfterProductActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field names do not follow the ids: btnCommit goes into continueBtnView, btnNum into
    // linearKGBtnView and btnAddNum into tuppertareBtnView. unbind must clear the same fields.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNum, "method 'onClick'");
    linearKGBtnView = view;
    // Because the debounce flag is shared, a tap on btnNum right after one on btnAddNum can be
    // dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeleteProduct, "method 'onClick'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddNum, "method 'onClick'");
    tuppertareBtnView = view;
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


    // Each of the five stored views has its listener set to null, after which taps reach no
    // onClick.
    backView.setOnClickListener(null);
    backView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    linearKGBtnView.setOnClickListener(null);
    linearKGBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    tuppertareBtnView.setOnClickListener(null);
    tuppertareBtnView = null;
  }
}
