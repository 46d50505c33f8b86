/*
 * Sends taps on five views of VerificationCheckActivity's layout, toolbar_back and the saoyisao,
 * note, record and write views, to the activity's single onClick(View), with the tapped view as
 * the argument. The constructor finds each view by id, keeps it in a field and sets a listener on
 * it. unbind() walks the same fields to take the listeners off and drop the references. All five
 * ids have to be present in source, and unbind() works only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Written in ButterKnife's generated shape for the screen's @OnClick ids (no binding came with it).
 */
public final class VerificationCheckActivity_ViewBinding implements Unbinder {
  private VerificationCheckActivity target;

  private View view_toolbar_back;

  private View view_activity_verification_check_saoyisao;

  private View view_activity_verification_check_note;

  private View view_activity_verification_check_record;

  private View view_activity_verification_check_write;

  public VerificationCheckActivity_ViewBinding(final VerificationCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view_toolbar_back = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's dispatch
    // has finished and the main thread has run again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_verification_check_saoyisao, "method 'onClick'");
    view_activity_verification_check_saoyisao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_verification_check_note, "method 'onClick'");
    view_activity_verification_check_note = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_verification_check_record, "method 'onClick'");
    view_activity_verification_check_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_verification_check_write, "method 'onClick'");
    view_activity_verification_check_write = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as released and drops the reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops a view that outlives the screen from calling onClick on an
    // activity that the binding no longer holds.
    view_toolbar_back.setOnClickListener(null);
    view_toolbar_back = null;
    view_activity_verification_check_saoyisao.setOnClickListener(null);
    view_activity_verification_check_saoyisao = null;
    view_activity_verification_check_note.setOnClickListener(null);
    view_activity_verification_check_note = null;
    view_activity_verification_check_record.setOnClickListener(null);
    view_activity_verification_check_record = null;
    view_activity_verification_check_write.setOnClickListener(null);
    view_activity_verification_check_write = null;
  }
}
