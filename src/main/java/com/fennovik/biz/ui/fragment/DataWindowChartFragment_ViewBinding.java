package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;

import butterknife.internal.Utils;

public class DataWindowChartFragment_ViewBinding implements Unbinder {
  public DataWindowChartFragment_ViewBinding(DataWindowChartFragment target, View source) {
    TabLayout dataWindowTab = Utils.findRequiredViewAsType(source, R.id.data_window_tab, "field 'mDataWindowTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
