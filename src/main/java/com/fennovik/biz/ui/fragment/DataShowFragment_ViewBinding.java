package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.Utils;

public class DataShowFragment_ViewBinding implements Unbinder {
  public DataShowFragment_ViewBinding(DataShowFragment target, View source) {
    RelativeLayout memberLayout = Utils.castView(Utils.findRequiredView(source, R.id.member_loading_layout, "field 'mMemberRL' and method 'onClick'"), R.id.member_loading_layout, "field 'mMemberRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
