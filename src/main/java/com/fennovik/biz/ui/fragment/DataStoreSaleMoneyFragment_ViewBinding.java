package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class DataStoreSaleMoneyFragment_ViewBinding implements Unbinder {
  public DataStoreSaleMoneyFragment_ViewBinding(DataStoreSaleMoneyFragment target, View source) {
    TextView selectMonth = c_2.c(source, R.id.tv_selectMonth, "field 'mSelectMonth'", TextView.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // This always throws. No target or listener is stored by this binding, so nothing is released.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
