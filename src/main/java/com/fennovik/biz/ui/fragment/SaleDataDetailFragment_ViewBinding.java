package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class SaleDataDetailFragment_ViewBinding implements Unbinder {
  public SaleDataDetailFragment_ViewBinding(SaleDataDetailFragment fragment, View source) {
    // Throws if date_text is missing from the layout or is not a TextView.
    TextView dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
