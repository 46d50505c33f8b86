package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class DataShowFragment_ViewBinding implements Unbinder {
  public DataShowFragment_ViewBinding(DataShowFragment target, View source) {
    RelativeLayout memberLayout = c_2.a(c_2.b(source, R.id.member_loading_layout, "field 'mMemberRL' and method 'onClick'"), R.id.member_loading_layout, "field 'mMemberRL'", RelativeLayout.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    // This always throws. The binding keeps no target and no listener, so there is nothing for it
    // to clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
