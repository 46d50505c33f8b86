/*
 * Butter Knife binding for CourseListActivity: the constructor finds toolbar_back in source and
 * sends its debounced clicks to the activity's onClick, keeping the view so that unbind can later
 * detach the listener and drop both references.
 */
package com.fennovik.biz.ui.classroom;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  private View clickView;

  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Remove the listener so clicks on toolbar_back stop reaching onClick of the released activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
