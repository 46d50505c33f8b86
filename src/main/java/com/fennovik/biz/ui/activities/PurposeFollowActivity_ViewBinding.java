package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Binds the title bar, tab strip and pager views of PurposeFollowActivity into its fields, and
 * routes both title-bar clicks to its onClick.
 */
public class PurposeFollowActivity_ViewBinding implements Unbinder {
  private PurposeFollowActivity target;

  private View viewBackLayout;

  private View viewRightLayout;

  public PurposeFollowActivity_ViewBinding(final PurposeFollowActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = c_2.c(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightText = c_2.c(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRightImage = c_2.c(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.mPurFollowTab = c_2.c(source, R.id.purpose_follow_tab, "field 'mPurFollowTab'", TabLayout.class);
    target.mViewPager = c_2.c(source, R.id.vp_pager, "field 'mViewPager'", ViewPager.class);
    view = c_2.b(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    // Both listeners forward to the same onClick, so the activity tells back and right apart only
    // by the clicked view.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.right_layout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PurposeFollowActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mRightImage = null;
    target.mPurFollowTab = null;
    target.mViewPager = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
  }
}
