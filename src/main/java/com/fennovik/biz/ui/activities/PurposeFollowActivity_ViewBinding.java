/*
 * Binds PurposeFollowActivity's title bar, tab strip and pager views into its fields, and routes
 * clicks on the back and right-side areas to its onClick. The constructor does every lookup and
 * wires every listener in one pass. unbind then clears those fields and listeners so the views no
 * longer reference the activity; a second call to unbind throws IllegalStateException.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurposeFollowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks the bindings as cleared.
   */
  private PurposeFollowActivity target;

  private View viewBackLayout;

  private View viewRightLayout;

  public PurposeFollowActivity_ViewBinding(final PurposeFollowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if source lacks the id or
    // the view is not of the given class, so a layout missing any of these ids fails here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.mPurFollowTab = Utils.findRequiredViewAsType(source, R.id.purpose_follow_tab, "field 'mPurFollowTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    // Both listeners hand the clicked view to the same onClick, which must tell the back and right
    // areas apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be nulled first, so the cleared state is recorded before
    // the activity's fields are touched.
    PurposeFollowActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mRightImage = null;
    target.mPurFollowTab = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous handlers that capture the activity; the stored
    // views are then nulled.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
  }
}
