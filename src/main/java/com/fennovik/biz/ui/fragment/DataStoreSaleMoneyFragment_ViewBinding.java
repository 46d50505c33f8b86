package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.Utils;

public class DataStoreSaleMoneyFragment_ViewBinding implements Unbinder {
  public DataStoreSaleMoneyFragment_ViewBinding(DataStoreSaleMoneyFragment target, View source) {
    TextView selectMonth = Utils.findRequiredViewAsType(source, R.id.tv_selectMonth, "field 'mSelectMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
