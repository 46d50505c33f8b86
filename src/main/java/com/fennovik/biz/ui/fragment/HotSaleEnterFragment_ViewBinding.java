package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class HotSaleEnterFragment_ViewBinding implements Unbinder {
  public HotSaleEnterFragment_ViewBinding(HotSaleEnterFragment target, View source) {
    TextView chooseDate = c_2.c(source, R.id.choose_date, "field 'mChooseDate'", TextView.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // This always throws. The binding keeps no target or listener, so unbind has nothing to
    // release.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
