package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;

import l0.c_2;

public class DataWindowChartFragment_ViewBinding implements Unbinder {
  public DataWindowChartFragment_ViewBinding(DataWindowChartFragment target, View source) {
    TabLayout dataWindowTab = c_2.c(source, R.id.data_window_tab, "field 'mDataWindowTab'", TabLayout.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // Each call throws, because this binding holds no target and no click listener for unbind to
    // clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
