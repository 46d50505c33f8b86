package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;

import l0.b_2;
import l0.c_2;

public class SearchMemberFragment_ViewBinding implements Unbinder {
  private SearchMemberFragment target;

  private View errorLayoutView;

  public SearchMemberFragment_ViewBinding(final SearchMemberFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = c_2.c(source, 2131297800, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = c_2.c(source, 2131296883, "field 'mRefreshHeader'", PullHeaderView.class);
    view = c_2.b(source, 2131296833, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = c_2.a(view, 2131296833, "field 'mErrorLayout'", RelativeLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
