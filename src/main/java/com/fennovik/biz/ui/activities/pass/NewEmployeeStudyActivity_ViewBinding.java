package com.fennovik.biz.ui.activities.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

/**
 * Unlike the other bindings, this one also fills ten view fields on the activity, and unbind sets
 * those fields back to null.
 */
public class NewEmployeeStudyActivity_ViewBinding implements Unbinder {
  private NewEmployeeStudyActivity target;

  private View view2131298213;

  private View view2131296408;

  private View view2131296642;

  public NewEmployeeStudyActivity_ViewBinding(final NewEmployeeStudyActivity target, View source) {
    this.target = target;

    View view;
    // These fields are written directly from another class, so they cannot be private on the
    // activity.
    target.mTitle = c_2.c(source, 2131298220, "field 'mTitle'", TextView.class);
    target.next = c_2.c(source, 2131298216, "field 'next'", LinearLayout.class);
    target.resultLayout = c_2.c(source, 2131297841, "field 'resultLayout'", RelativeLayout.class);
    target.img = c_2.c(source, 2131297077, "field 'img'", ImageView.class);
    target.resultText = c_2.c(source, 2131297842, "field 'resultText'", TextView.class);
    target.progressLayout = c_2.c(source, 2131297715, "field 'progressLayout'", RelativeLayout.class);
    target.countdownTime = c_2.c(source, 2131296679, "field 'countdownTime'", TextView.class);
    target.rejectTv = c_2.c(source, 2131297812, "field 'rejectTv'", TextView.class);
    target.scrollView = c_2.c(source, 2131297922, "field 'scrollView'", ScrollView.class);
    target.progressBar = c_2.c(source, 2131297308, "field 'progressBar'", ProgressBar.class);
    // The three click views are kept here, not on the activity, so unbind can remove their
    // listeners.
    view = c_2.b(source, 2131298213, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131296408, "method 'onClick'");
    view2131296408 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131296642, "method 'onClick'");
    view2131296642 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled. A second
    // unbind throws here.
    NewEmployeeStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that runs later must not rely on them.
    target.mTitle = null;
    target.next = null;
    target.resultLayout = null;
    target.img = null;
    target.resultText = null;
    target.progressLayout = null;
    target.countdownTime = null;
    target.rejectTv = null;
    target.scrollView = null;
    target.progressBar = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
