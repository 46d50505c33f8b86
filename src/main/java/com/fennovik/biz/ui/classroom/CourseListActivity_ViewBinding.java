package com.fennovik.biz.ui.classroom;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public final class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  private View clickView;

  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.mine_course, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Remove the listener so clicks on mine_course stop reaching onClick of the released activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
