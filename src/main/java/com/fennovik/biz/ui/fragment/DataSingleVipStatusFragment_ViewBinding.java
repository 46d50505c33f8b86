package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class DataSingleVipStatusFragment_ViewBinding implements Unbinder {
  public DataSingleVipStatusFragment_ViewBinding(DataSingleVipStatusFragment target, View source) {
    TextView selectMonth = c_2.c(source, R.id.tv_selectMonth, "field 'mSelectMonth'", TextView.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // Every call throws, since this binding keeps no target or listener reference to clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
