/*
 * Connects twenty-two views of MemberListActivity's layout to the activity's single onClick(View),
 * so the activity tells the taps apart by view id. The constructor looks up each view under
 * source, keeps it in a field and gives it a debouncing listener that forwards to target. unbind
 * later walks the same fields, detaches every listener and drops the references. The binding is
 * made once and unbound once: a second unbind throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/** Routes the clicks of MemberListActivity's @OnClick ids to its onClick. */
public final class MemberListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeated call.
   */
  private MemberListActivity target;

  /**
   * Each view field exists so that unbind can reach the view again and clear the listener set on
   * it. The constructor fills all twenty-two in the same order that unbind clears them.
   */
  private View viewToolbarBack;

  private View viewToolbarSearch;

  private View viewDateSelectFrom;

  private View viewDateSelectTo;

  private View viewRequest;

  private View viewSendGift;

  private View viewReceived;

  private View viewOneMonth;

  private View viewThreeMonth;

  private View viewSixMonth;

  private View viewMemberTabFocus;

  private View viewMemberTabRecently;

  private View viewMFilterBtn;

  private View viewSearch;

  private View viewFilterReset;

  private View viewErrorReload;

  private View viewReferralsCheckView;

  private View viewVipCheckView;

  private View viewMemberSortTitle;

  private View viewMInstructionsBtn;

  private View viewExportBtn;

  private View viewToolbarScan;

  /**
   * If any id is missing under source, findRequiredView throws and construction stops at that
   * point. The views bound before it keep listeners that still point at target.
   */
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; the fields, not this variable, keep the views.
    View view;
    // The description string only labels the exception that findRequiredView raises when
    // R.id.toolbarBack is absent from source, naming the method that needed the view.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "method 'onClick'");
    viewToolbarBack = view;
    // After each accepted click, DebouncingOnClickListener ignores further clicks until the main
    // thread has run the re-enable it posts. That gate is shared by all such listeners, so two
    // fast taps, even on two different views here, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not the field, so nulling the field in
        // unbind does not stop this listener; only removing it from the view does.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarSearch, "method 'onClick'");
    viewToolbarSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_select_from, "method 'onClick'");
    viewDateSelectFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_select_to, "method 'onClick'");
    viewDateSelectTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request, "method 'onClick'");
    viewRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift, "method 'onClick'");
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.received, "method 'onClick'");
    viewReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_month, "method 'onClick'");
    viewOneMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_month, "method 'onClick'");
    viewThreeMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_month, "method 'onClick'");
    viewSixMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_tab_focus, "method 'onClick'");
    viewMemberTabFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_tab_recently, "method 'onClick'");
    viewMemberTabRecently = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFilterBtn, "method 'onClick'");
    viewMFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClick'");
    viewFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_reload, "method 'onClick'");
    viewErrorReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.referralsCheckView, "method 'onClick'");
    viewReferralsCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipCheckView, "method 'onClick'");
    viewVipCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_sort_title, "method 'onClick'");
    viewMemberSortTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mInstructionsBtn, "method 'onClick'");
    viewMInstructionsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exportBtn, "method 'onClick'");
    viewExportBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup: if R.id.toolbarScan is missing, the twenty-one listeners above are
    // already attached when the exception leaves the constructor.
    view = Utils.findRequiredView(source, R.id.toolbarScan, "method 'onClick'");
    viewToolbarScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor and must run at most once; afterwards the activity's views no longer
   * forward clicks to it.
   */
  @Override
  public void unbind() {
    // Checked before anything is touched, so a second call fails loudly instead of reaching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call even if a step below throws.
    target = null;

    // Setting the listener to null drops the listener object and with it the captured reference to
    // the activity, so the view no longer keeps the activity reachable.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarSearch.setOnClickListener(null);
    viewToolbarSearch = null;
    viewDateSelectFrom.setOnClickListener(null);
    viewDateSelectFrom = null;
    viewDateSelectTo.setOnClickListener(null);
    viewDateSelectTo = null;
    viewRequest.setOnClickListener(null);
    viewRequest = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewReceived.setOnClickListener(null);
    viewReceived = null;
    viewOneMonth.setOnClickListener(null);
    viewOneMonth = null;
    viewThreeMonth.setOnClickListener(null);
    viewThreeMonth = null;
    viewSixMonth.setOnClickListener(null);
    viewSixMonth = null;
    viewMemberTabFocus.setOnClickListener(null);
    viewMemberTabFocus = null;
    viewMemberTabRecently.setOnClickListener(null);
    viewMemberTabRecently = null;
    viewMFilterBtn.setOnClickListener(null);
    viewMFilterBtn = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
    viewErrorReload.setOnClickListener(null);
    viewErrorReload = null;
    viewReferralsCheckView.setOnClickListener(null);
    viewReferralsCheckView = null;
    viewVipCheckView.setOnClickListener(null);
    viewVipCheckView = null;
    viewMemberSortTitle.setOnClickListener(null);
    viewMemberSortTitle = null;
    viewMInstructionsBtn.setOnClickListener(null);
    viewMInstructionsBtn = null;
    viewExportBtn.setOnClickListener(null);
    viewExportBtn = null;
    // The same pairing as above for the last view; after this, every field of the binding is null.
    viewToolbarScan.setOnClickListener(null);
    viewToolbarScan = null;
  }
}
