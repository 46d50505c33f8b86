/*
 * Attaches a StoreStartHelpActivity to its layout by looking up ten views under snake_case ids,
 * storing them in the activity, and sending toolbar_back and finish_pass clicks to the activity's
 * onClick. The constructor must run on a view tree that holds all twelve ids. unbind releases
 * everything, once.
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

public class StoreStartHelpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which throws IllegalStateException when it finds this already null.
   */
  private StoreStartHelpActivity target;

  private View backView;

  private View checkinBtnView;

  public StoreStartHelpActivity_ViewBinding(final StoreStartHelpActivity target, View source) {
    this.target = target;

    View view;
    // Each call casts the found view to the given class. An absent id or a mismatched type throws
    // and stops the constructor partway through.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.reject_tv, "field 'rejectTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // toolbar_back is kept in backView only so unbind can later remove its listener; the activity
    // gets no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    // The anonymous class captures the final parameter target, so it keeps calling the activity
    // until its listener is replaced with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_pass, "method 'onClick'");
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
    StoreStartHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so any code in the activity that touches
    // them after unbind must allow for that.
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
