/*
 * Wires three click targets of RecommendInvitationActivity to its single onClick: the toolbar back
 * control, the invitation button and the shadow layout. No view fields are injected. unbind
 * detaches those listeners and throws IllegalStateException if called a second time.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RecommendInvitationActivity_ViewBinding implements Unbinder {
  private RecommendInvitationActivity target;

  private View viewBtnShare;

  private View viewInviteSeller;

  private View viewBackLayout;

  public RecommendInvitationActivity_ViewBinding(final RecommendInvitationActivity target,
      View source) {
    this.target = target;

    View view;
    // The field names differ from the ids: viewBackLayout holds toolbar_back, viewBtnShare holds
    // invitationBtn and viewInviteSeller holds shadowLayout. unbind relies on each being set here.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitationBtn, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowLayout, "method 'onClick'");
    viewInviteSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Only the target reference is cleared because no activity fields were injected; removing the
    // listeners below is what releases the activity from the views.
    target = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewInviteSeller.setOnClickListener(null);
    viewInviteSeller = null;
  }
}
