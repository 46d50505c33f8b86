package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class DataSingleProductTopFragment_ViewBinding implements Unbinder {
  public DataSingleProductTopFragment_ViewBinding(DataSingleProductTopFragment target,
      View source) {
    TextView selectMonth = c_2.c(source, R.id.tv_selectMonth, "field 'mSelectMonth'", TextView.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // Every call throws here, because this binding holds no target and no listener that unbind
    // could release.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
