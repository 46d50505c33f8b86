/*
 * Butter Knife binding for CoinGiftFragment: the constructor fills four of the fragment's view
 * fields from source and wires rl_hid, the error layout, so its debounced clicks reach the
 * fragment's onClick. Each lookup is a required one, so a layout lacking any of these ids fails at
 * bind time. Unbind nulls the fields and detaches the listener, and may run only once.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CoinGiftFragment_ViewBinding implements Unbinder {
  private CoinGiftFragment target;

  private View clickView;

  public CoinGiftFragment_ViewBinding(final CoinGiftFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_gift_coins, "field 'recyclerView'", RecyclerView.class);
    target.pullHeaderView = Utils.findRequiredViewAsType(source, R.id.pull_header, "field 'pullHeaderView'", PullHeaderView.class);
    // rl_hid is both a field and the click source, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_hid, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.rl_hid, "field 'mErrorLayout'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinearMask = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLinearMask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoinGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullHeaderView = null;
    target.mErrorLayout = null;
    target.mLinearMask = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
