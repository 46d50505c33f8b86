package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public class EnterListActivity_ViewBinding implements Unbinder {
  private EnterListActivity target;

  private View leftBackView;

  private View actionMenuView;

  /**
   * Both anonymous listeners capture the final target parameter, so the clicked views keep the
   * activity reachable until unbind sets their listeners to null.
   */
  public EnterListActivity_ViewBinding(final EnterListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = c_2.c(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightNext = c_2.c(source, R.id.right_next, "field 'mRightNext'", LinearLayout.class);
    target.mBeforeDay = c_2.c(source, R.id.before_day, "field 'mBeforeDay'", ImageView.class);
    target.mAfterDay = c_2.c(source, R.id.after_day, "field 'mAfterDay'", ImageView.class);
    target.mSelectDay = c_2.c(source, R.id.select_day, "field 'mSelectDay'", TextView.class);
    target.mRecyclerView = c_2.c(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = c_2.c(source, R.id.refreshHeader, "field 'mRefreshHeader'", PullHeaderView.class);
    target.mErrorLayout = c_2.c(source, R.id.error_Layout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mEnterListrl = c_2.c(source, R.id.enter_list_rl, "field 'mEnterListrl'", RelativeLayout.class);
    target.mListCount = c_2.c(source, R.id.list_count, "field 'mListCount'", TextView.class);
    // left_back is only stored for unbind here; the activity gets no field for it, unlike mTitle
    // and the others above.
    view = c_2.b(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.action_menu, "method 'onClick'");
    actionMenuView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EnterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest makes any repeat call hit the IllegalStateException
    // above instead of touching views that were already released.
    this.target = null;

    target.mTitle = null;
    target.mRightNext = null;
    target.mBeforeDay = null;
    target.mAfterDay = null;
    target.mSelectDay = null;
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;
    target.mEnterListrl = null;
    target.mListCount = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
    actionMenuView.setOnClickListener(null);
    actionMenuView = null;
  }
}
