/*
 * Butter Knife view binding for ActionInvitateActivity. The constructor looks up six views in the
 * source view, stores them in the activity's fields, and routes clicks on the back button and the
 * empty layout to the activity's onClick through debouncing listeners. unbind reverses all of this
 * and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

public class ActionInvitateActivity_ViewBinding implements Unbinder {
  private ActionInvitateActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity fields have been cleared.
   */
  private View viewLeftBack;

  private View viewErrorLayout;

  public ActionInvitateActivity_ViewBinding(final ActionInvitateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mLeftBack' and method 'onClick'");
    target.mLeftBack = Utils.castView(view, R.id.back, "field 'mLeftBack'", LinearLayout.class);
    viewLeftBack = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable, posted to the
    // main thread, has run, so a burst of taps within one frame reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.mRightNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mRightNext'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'mRefreshHeader'", PullHeaderView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.empty_layout, "field 'mErrorLayout'", RelativeLayout.class);
    viewErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActionInvitateActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBack = null;
    target.mTitle = null;
    target.mRightNext = null;
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;

    // Listeners are removed so the retained views stop referring to the activity through the
    // anonymous listener classes.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewErrorLayout.setOnClickListener(null);
    viewErrorLayout = null;
  }
}
