/*
 * Binding class for DataWindowSelectFragment: its constructor hands source, the point1 id, a field
 * description and ImageView.class to c_2.c, and unbind throws IllegalStateException on every call.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.c_2;

public class DataWindowSelectFragment_ViewBinding implements Unbinder {
  public DataWindowSelectFragment_ViewBinding(DataWindowSelectFragment target, View source) {
    ImageView point1 = c_2.c(source, R.id.point1, "field 'mPoint1'", ImageView.class);
    // The fragment declares no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
