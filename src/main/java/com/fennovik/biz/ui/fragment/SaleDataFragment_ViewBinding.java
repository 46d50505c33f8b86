package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;

public class SaleDataFragment_ViewBinding implements Unbinder {
  public SaleDataFragment_ViewBinding(SaleDataFragment fragment, View source) {
    // Throws if date_tab is missing from the layout or is not a TabLayout.
    TabLayout dateTab = Utils.findRequiredViewAsType(source, R.id.date_tab, "field 'mDateTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
