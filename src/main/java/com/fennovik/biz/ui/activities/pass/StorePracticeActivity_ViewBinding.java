/*
 * Connects a StorePracticeActivity to its layout. Ten views found by camel-case ids such as
 * R.id.mTitle fill the activity's fields, and the mLeft and mSubmit views forward clicks to its
 * onClick. unbind undoes both and may run only once.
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

public class StorePracticeActivity_ViewBinding implements Unbinder {
  /**
   * Held only to detect a second unbind; the click listeners keep their own reference to the
   * activity.
   */
  private StorePracticeActivity target;

  private View backView;

  private View checkinBtnView;

  public StorePracticeActivity_ViewBinding(final StorePracticeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here with the quoted field in the message,
    // and no Unbinder is returned. Fields set before the failing line stay set.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.resultLayout, "field 'resultLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.resultText, "field 'resultText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdownTime, "field 'countdownTime'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.rejectTv, "field 'rejectTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // progressBar is the last field lookup, so if its id is absent, neither click listener is ever
    // attached.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mLeft, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores a click while an earlier click from any such listener is
    // still waiting for its reset, so doClick runs once per accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSubmit, "method 'onClick'");
    checkinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's own fields are still
    // cleared through this reference.
    StorePracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    backView.setOnClickListener(null);
    backView = null;
    checkinBtnView.setOnClickListener(null);
    checkinBtnView = null;
  }
}
