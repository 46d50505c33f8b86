package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Binds every clickable row of MeFragment to the one onClick(View) handler. The fragment tells the
 * rows apart by the id of the clicked view.
 */
public final class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value marks the bindings as already cleared.
   */
  private MeFragment fragment;

  /**
   * Each row view is kept only so unbind() can detach its listener later.
   */
  private View logoLayoutView;

  private View saleHandLayoutView;

  private View enterSellLayoutView;

  private View reportLayoutView;

  private View pullLayoutView;

  private View purposeLayoutView;

  private View memberLayoutView;

  private View monthBillLayoutView;

  private View editInfoLayoutView;

  private View questionnaireLayoutView;

  private View settingLayoutView;

  private View messageLayoutView;

  private View productLayoutView;

  private View crmDateLayoutView;

  private View couponLayoutView;

  private View pushMessageLayoutView;

  private View questionnairLayoutView;

  private View questionnairLayout2View;

  private View researchLayoutView;

  private View researchLayout2View;

  public MeFragment_ViewBinding(final MeFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the layout lacks this id, so every id bound below must exist in
    // the inflated layout. The message names the method that needed the view.
    logoLayoutView = view = Utils.findRequiredView(source, R.id.logo_layout, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_hand_layout, "method 'onClick'");
    saleHandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_sell_layout, "method 'onClick'");
    enterSellLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_layout, "method 'onClick'");
    reportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pull_layout, "method 'onClick'");
    pullLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.purpose_layout, "method 'onClick'");
    purposeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_layout, "method 'onClick'");
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_bill_layout, "method 'onClick'");
    monthBillLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_layout, "method 'onClick'");
    editInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnaire_layout, "method 'onClick'");
    questionnaireLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_layout, "method 'onClick'");
    productLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crm_date_layout, "method 'onClick'");
    crmDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_message_layout, "method 'onClick'");
    pushMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // questionnair_layout, questionnair_layout2 and questionnaire_layout are three distinct ids,
    // and each one is bound separately.
    view = Utils.findRequiredView(source, R.id.questionnair_layout, "method 'onClick'");
    questionnairLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnair_layout2, "method 'onClick'");
    questionnairLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.research_layout, "method 'onClick'");
    researchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.research_layout2, "method 'onClick'");
    researchLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  /**
   * Releases the listeners and view references so the fragment can be collected after its view is
   * gone. A second call throws.
   */
  @Override
  public void unbind() {
    // A null fragment means unbind already ran and every field below is already null.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so that the guard above trips on any later call.
    fragment = null;

    // Removing the listener drops the reference the view holds, through the anonymous listener, to
    // the fragment.
    logoLayoutView.setOnClickListener(null);
    logoLayoutView = null;
    saleHandLayoutView.setOnClickListener(null);
    saleHandLayoutView = null;
    enterSellLayoutView.setOnClickListener(null);
    enterSellLayoutView = null;
    reportLayoutView.setOnClickListener(null);
    reportLayoutView = null;
    pullLayoutView.setOnClickListener(null);
    pullLayoutView = null;
    purposeLayoutView.setOnClickListener(null);
    purposeLayoutView = null;
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    monthBillLayoutView.setOnClickListener(null);
    monthBillLayoutView = null;
    editInfoLayoutView.setOnClickListener(null);
    editInfoLayoutView = null;
    questionnaireLayoutView.setOnClickListener(null);
    questionnaireLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    productLayoutView.setOnClickListener(null);
    productLayoutView = null;
    crmDateLayoutView.setOnClickListener(null);
    crmDateLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    pushMessageLayoutView.setOnClickListener(null);
    pushMessageLayoutView = null;
    questionnairLayoutView.setOnClickListener(null);
    questionnairLayoutView = null;
    questionnairLayout2View.setOnClickListener(null);
    questionnairLayout2View = null;
    researchLayoutView.setOnClickListener(null);
    researchLayoutView = null;
    researchLayout2View.setOnClickListener(null);
    researchLayout2View = null;
  }
}
