/*
 * Binds the SaleRecordDetailActivity layout. Twelve views are written straight into the activity's
 * fields. Eight views send clicks to the activity's onClick: the six add and reduce icons, plus
 * tv_return and safe_btn. A view that is both a field and a click source is looked up once and
 * then cast, so the field and the listener share the same View object. unbind may run only once;
 * it nulls the activity fields and detaches every listener.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class SaleRecordDetailActivity_ViewBinding implements Unbinder {
  private SaleRecordDetailActivity target;

  /**
   * Kept so unbind can detach its listener; the activity's mGoodsInAdd holds the same view cast to
   * ImageView.
   */
  private View goodsInAddView;

  private View goodsInReduceView;

  private View goodsOutAddView;

  private View goodsOutReduceView;

  private View goodsOriginAddView;

  private View goodsOriginReduceView;

  private View returnView;

  private View safeView;

  /**
   * Views are resolved in the order below. A missing id or a wrong type throws
   * IllegalStateException and stops binding at that point, leaving the fields set before it
   * already on target.
   */
  public SaleRecordDetailActivity_ViewBinding(final SaleRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming field 'mTitle' if tv_title is absent or
    // is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    // The description names both the field and the method, so an error for goods_in_add points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.goods_in_add, "field 'mGoodsInAdd' and method 'onClick'");
    // castView reuses the view found above; a goods_in_add that is not an ImageView throws before
    // any listener is attached to it.
    target.mGoodsInAdd = Utils.castView(view, R.id.goods_in_add, "field 'mGoodsInAdd'", ImageView.class);
    goodsInAddView = view;
    // The listener captures the constructor's final target, not the field, so only unbind's
    // setOnClickListener(null) cuts the link from the view back to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGoodsInText = Utils.findRequiredViewAsType(source, R.id.goods_in_text, "field 'mGoodsInText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_in_reduce, "field 'mGoodsInReduce' and method 'onClick'");
    target.mGoodsInReduce = Utils.castView(view, R.id.goods_in_reduce, "field 'mGoodsInReduce'", ImageView.class);
    goodsInReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_out_add, "field 'mGoodsOutAdd' and method 'onClick'");
    target.mGoodsOutAdd = Utils.castView(view, R.id.goods_out_add, "field 'mGoodsOutAdd'", ImageView.class);
    goodsOutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGoodsOutText = Utils.findRequiredViewAsType(source, R.id.goods_out_text, "field 'mGoodsOutText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_out_reduce, "field 'mGoodsOutReduce' and method 'onClick'");
    target.mGoodsOutReduce = Utils.castView(view, R.id.goods_out_reduce, "field 'mGoodsOutReduce'", ImageView.class);
    goodsOutReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_origin_add, "field 'mGoodsOriginAdd' and method 'onClick'");
    target.mGoodsOriginAdd = Utils.castView(view, R.id.goods_origin_add, "field 'mGoodsOriginAdd'", ImageView.class);
    goodsOriginAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id here is goods_original_text; a rename in the layout must be matched in this lookup.
    target.mGoodsOriginText = Utils.findRequiredViewAsType(source, R.id.goods_original_text, "field 'mGoodsOriginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_origin_reduce, "field 'mGoodsOriginReduce' and method 'onClick'");
    target.mGoodsOriginReduce = Utils.castView(view, R.id.goods_origin_reduce, "field 'mGoodsOriginReduce'", ImageView.class);
    goodsOriginReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_return and safe_btn are click sources only: the activity gets no field for them, and only
    // this binding holds them.
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_btn, "method 'onClick'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared below after this.target is already null.
    SaleRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mGoodsName = null;
    target.mGoodsInAdd = null;
    target.mGoodsInText = null;
    target.mGoodsInReduce = null;
    target.mGoodsOutAdd = null;
    target.mGoodsOutText = null;
    target.mGoodsOutReduce = null;
    target.mGoodsOriginAdd = null;
    target.mGoodsOriginText = null;
    target.mGoodsOriginReduce = null;

    // Each listener is removed before its field is nulled, since that field is the only handle on
    // the view here.
    goodsInAddView.setOnClickListener(null);
    goodsInAddView = null;
    goodsInReduceView.setOnClickListener(null);
    goodsInReduceView = null;
    goodsOutAddView.setOnClickListener(null);
    goodsOutAddView = null;
    goodsOutReduceView.setOnClickListener(null);
    goodsOutReduceView = null;
    goodsOriginAddView.setOnClickListener(null);
    goodsOriginAddView = null;
    goodsOriginReduceView.setOnClickListener(null);
    goodsOriginReduceView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    safeView.setOnClickListener(null);
    safeView = null;
  }
}
