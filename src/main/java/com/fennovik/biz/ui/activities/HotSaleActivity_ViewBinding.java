/*
 * Injects five layout views into the hot-sale activity's fields, routes clicks on two more views
 * to its onClick, and undoes both on unbind. findRequiredViewAsType fails at bind time if a view
 * is missing or has another type, so the layout and the fields must match.
 */
package com.fennovik.biz.ui.activities;

import com.fennovik.biz.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class HotSaleActivity_ViewBinding implements Unbinder {
  private HotSaleActivity target;

  private View titleLeftView;

  private View titleRightView;

  public HotSaleActivity_ViewBinding(final HotSaleActivity target, View source) {
    this.target = target;

    View view;
    // The activity's fields must not be private because they are assigned directly here; each is
    // looked up by the id passed alongside it.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.stretch, "field 'mRightText'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.stork, "field 'mRightImage'", ImageView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.showCustom, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.showHome, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.store_num, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_qr_icon, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the activity's view fields can
    // still be nulled afterwards.
    HotSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mRightImage = null;
    target.mTab = null;
    target.mViewPager = null;

    // Listeners are removed before the held views are dropped, so the views stop calling into the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
