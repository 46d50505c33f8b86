package com.fennovik.biz.ui.activities;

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

  /**
   * Fields are assigned directly on the activity, so they must stay non-private.
   * findRequiredViewAsType throws if a view is missing or of another type.
   */
  public HotSaleActivity_ViewBinding(final HotSaleActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, 2131298098, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, 2131298096, "field 'mRightText'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, 2131298095, "field 'mRightImage'", ImageView.class);
    target.mTab = Utils.findRequiredViewAsType(source, 2131298005, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131298006, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, 2131298091, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left and right title views share onClick, which must distinguish them by view id.
    view = Utils.findRequiredView(source, 2131298094, "method 'onClick'");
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
    // The local copy lets the activity's fields be cleared after this.target is nulled.
    HotSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so touching them afterwards throws NullPointerException.
    target.mTitle = null;
    target.mRightText = null;
    target.mRightImage = null;
    target.mTab = null;
    target.mViewPager = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
