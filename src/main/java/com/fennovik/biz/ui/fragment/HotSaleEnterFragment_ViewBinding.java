package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.Utils;

public class HotSaleEnterFragment_ViewBinding implements Unbinder {
  public HotSaleEnterFragment_ViewBinding(HotSaleEnterFragment target, View source) {
    TextView chooseDate = Utils.findRequiredViewAsType(source, R.id.choose_date, "field 'mChooseDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
