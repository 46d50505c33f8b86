/*
 * Butter Knife binding for RewardPlanActivity. The constructor finds and casts each required view
 * into the activity's fields, and gives the error layout and the back button debounced click
 * listeners that forward to onClick. The error layout is both a field and a click target, so it is
 * found once and then cast. unbind nulls every bound field, removes both listeners and throws if
 * it is called a second time.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

public class RewardPlanActivity_ViewBinding implements Unbinder {
  private RewardPlanActivity target;

  /**
   * Kept so unbind can clear the listeners.
   */
  private View viewErrorLayout;

  private View viewBack;

  public RewardPlanActivity_ViewBinding(final RewardPlanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tool_title, "field 'mTitle'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.right_next, "field 'next'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'mRefreshHeader'", PullHeaderView.class);
    // findRequiredView and castView throw with the quoted description when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    viewErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.family_reward_plan_search, "field 'searchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardPlanActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSearchEt = null;
    target.next = null;
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;
    target.searchLayout = null;

    viewErrorLayout.setOnClickListener(null);
    viewErrorLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
