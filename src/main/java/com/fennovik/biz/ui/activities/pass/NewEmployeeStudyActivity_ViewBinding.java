/*
 * Injects ten views of a NewEmployeeStudyActivity layout into fields of that activity and wires
 * three more views to its onClick through debounced listeners. Field lookups run first, then the
 * click wiring. unbind, allowed once, clears the activity's fields and then detaches the three
 * listeners.
 */
package com.fennovik.biz.ui.activities.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Unlike the other bindings in this package, this class is not final, so it can be subclassed.
 */
public class NewEmployeeStudyActivity_ViewBinding implements Unbinder {
  private NewEmployeeStudyActivity target;

  private View view2131298213;

  private View view2131296408;

  private View view2131296642;

  public NewEmployeeStudyActivity_ViewBinding(final NewEmployeeStudyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both requires the id and casts to the given class, throwing if the
    // view is missing or of another type. The field-name string only feeds the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'progressLayout'", RelativeLayout.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTime'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'rejectTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // These three views have click listeners but no activity field, so this object keeps them
    // itself for unbind.
    view = Utils.findRequiredView(source, R.id.reject_back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_summit, "method 'onClick'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its view fields
    // can still be nulled below.
    NewEmployeeStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity lives on.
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

    // The listeners hold the captured target, so removing them ends that reference too.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
