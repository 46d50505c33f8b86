package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public class CoinGiftFragment_ViewBinding implements Unbinder {
  private CoinGiftFragment target;

  private View clickView;

  public CoinGiftFragment_ViewBinding(final CoinGiftFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = c_2.c(source, R.id.list_gift_coins, "field 'recyclerView'", RecyclerView.class);
    target.pullHeaderView = c_2.c(source, R.id.ptr_classic_header_rotate_view_header_title, "field 'pullHeaderView'", PullHeaderView.class);
    // One view backs both mErrorLayout and the click handler, so it is looked up once and reused
    // for both.
    view = c_2.b(source, R.id.rl_hid, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = c_2.a(view, R.id.rl_hid, "field 'mErrorLayout'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    target.mLinearMask = c_2.c(source, R.id.empty_view, "field 'mLinearMask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled; a second
    // unbind throws.
    CoinGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullHeaderView = null;
    target.mErrorLayout = null;
    target.mLinearMask = null;

    // Remove the listener so clicks on rl_hid no longer reach the unbound fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
