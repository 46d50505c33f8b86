/*
 * Binds a StartOverActivity to its inflated layout. The constructor finds ten views by id, assigns
 * them to the activity's fields, and points the back and commit views' clicks at the activity's
 * onClick. unbind reverses this and may be called only once.
 */
package com.fennovik.biz.ui.activities.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class StartOverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as a sign of a repeat call.
   */
  private StartOverActivity target;

  private View backView;

  private View checkinBtnView;

  public StartOverActivity_ViewBinding(final StartOverActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or if the view is not of the given class. The
    // steps run in order, so a failure at scrollView leaves the nine earlier fields already
    // assigned.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.reject_tv, "field 'rejectTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The listener holds the constructor's final target, not the field. Clearing the field
    // therefore does not stop clicks; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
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
    StartOverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind throws at the check above.
    this.target = null;

    target.mTitle = null;
    target.next = null;
    target.resultLayout = null;
    target.img = null;
    target.resultText = null;
    target.progressLayout = null;
    target.countdownTime = null;
    target.nameTv = null;
    target.rejectTv = null;
    target.scrollView = null;

    // Both listeners are dropped after the activity's fields are cleared, and after that a tap
    // reaches no onClick.
    backView.setOnClickListener(null);
    backView = null;
    checkinBtnView.setOnClickListener(null);
    checkinBtnView = null;
  }
}
