/*
 * Wires a MeFragment's inflated layout to its click handler. The constructor looks up twenty
 * required views by id and gives each a debouncing listener that forwards the tap to
 * fragment.onClick, and unbind detaches those listeners again. The binding keeps its own
 * references to the views only so unbind can reach them, and it writes nothing into the fragment's
 * fields. The constructor must run once against the fragment's root view before any click can
 * arrive, and unbind may then run exactly once, since a second call throws. All twenty views share
 * one handler, so MeFragment.onClick has to tell them apart by the clicked view's id.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. It acts as the already-unbound marker,
   * because the click listeners capture the constructor parameter rather than reading this field.
   */
  private MeFragment fragment;

  /**
   * Each of the twenty View fields holds one clickable view only so that unbind can remove its
   * listener and drop the reference; none of them is handed to the fragment.
   */
  private View meAccountBillView;

  private View meAccountRechargeView;

  private View meAccountSwitchIvView;

  private View meMenuPersonalQrView;

  private View meLogisticsAfterView;

  private View meLogisticsShippedView;

  private View meLogisticsUndeliveredProductsView;

  private View meLogisticsPackingListView;

  private View meMenuInfoManagerView;

  private View meMenuNewsTorePassView;

  private View meMenuSettingView;

  private View meMenuFinanceView;

  private View meOrderAllOrderView;

  private View meOrderCanceledOrderView;

  private View meOrderCompletedOrderView;

  private View meOrderWaitPayOrderView;

  private View meOrderWaitReceiveOrderView;

  private View meOrderWaitDeliverOrderView;

  private View meToAddStaffView;

  private View meMenuMsgManagerView;

  /**
   * source must be the root view that contains every listed id. If any id is missing,
   * Utils.findRequiredView throws IllegalStateException naming the id and the described target, so
   * a layout that drops one of these views fails at bind time instead of at the first tap.
   */
  public MeFragment_ViewBinding(final MeFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The chained assignment stores the view in its field and in the local in one step; the later
    // blocks do the same in two statements with identical effect.
    meAccountBillView = view = Utils.findRequiredView(source, R.id.me_account_bill, "method 'onClick'");
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances
    // and re-enables it by posting to the main thread, so a second tap on this or any other
    // debounced view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls the captured final constructor parameter, not the field, so it keeps
        // working, and keeps the fragment reachable, until unbind removes it from the view.
        fragment.onClick(v);
      }
    });
    // From here each block repeats the lookup, field store and listener for one more id; the order
    // of the lookups only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.me_account_recharge, "method 'onClick'");
    meAccountRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_account_switch_iv, "method 'onClick'");
    meAccountSwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_personal_qr, "method 'onClick'");
    meMenuPersonalQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_logistics_after, "method 'onClick'");
    meLogisticsAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_logistics_shipped, "method 'onClick'");
    meLogisticsShippedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_logistics_undelivered_products, "method 'onClick'");
    meLogisticsUndeliveredProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_logistics_packing_list, "method 'onClick'");
    meLogisticsPackingListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_info_manager, "method 'onClick'");
    meMenuInfoManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_news_tore_pass, "method 'onClick'");
    meMenuNewsTorePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_setting, "method 'onClick'");
    meMenuSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_finance, "method 'onClick'");
    meMenuFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_all_order, "method 'onClick'");
    meOrderAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_canceled_order, "method 'onClick'");
    meOrderCanceledOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_completed_order, "method 'onClick'");
    meOrderCompletedOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_wait_pay_order, "method 'onClick'");
    meOrderWaitPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_wait_receive_order, "method 'onClick'");
    meOrderWaitReceiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_wait_deliver_order, "method 'onClick'");
    meOrderWaitDeliverOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_to_add_staff, "method 'onClick'");
    meToAddStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_menu_msg_manager, "method 'onClick'");
    meMenuMsgManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null fragment means unbind already ran; a second call is treated as a programming error
    // rather than ignored.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind call fails at the guard with a clear message instead
    // of a NullPointerException on the already-nulled view fields.
    fragment = null;

    // Removing each listener is what actually releases the fragment, since the anonymous listeners
    // hold it; nulling the field then lets the binding drop the view itself. The views stay in the
    // hierarchy and simply stop reacting to taps.
    meAccountBillView.setOnClickListener(null);
    meAccountBillView = null;
    meAccountRechargeView.setOnClickListener(null);
    meAccountRechargeView = null;
    meAccountSwitchIvView.setOnClickListener(null);
    meAccountSwitchIvView = null;
    meMenuPersonalQrView.setOnClickListener(null);
    meMenuPersonalQrView = null;
    meLogisticsAfterView.setOnClickListener(null);
    meLogisticsAfterView = null;
    meLogisticsShippedView.setOnClickListener(null);
    meLogisticsShippedView = null;
    meLogisticsUndeliveredProductsView.setOnClickListener(null);
    meLogisticsUndeliveredProductsView = null;
    meLogisticsPackingListView.setOnClickListener(null);
    meLogisticsPackingListView = null;
    meMenuInfoManagerView.setOnClickListener(null);
    meMenuInfoManagerView = null;
    meMenuNewsTorePassView.setOnClickListener(null);
    meMenuNewsTorePassView = null;
    meMenuSettingView.setOnClickListener(null);
    meMenuSettingView = null;
    meMenuFinanceView.setOnClickListener(null);
    meMenuFinanceView = null;
    meOrderAllOrderView.setOnClickListener(null);
    meOrderAllOrderView = null;
    meOrderCanceledOrderView.setOnClickListener(null);
    meOrderCanceledOrderView = null;
    meOrderCompletedOrderView.setOnClickListener(null);
    meOrderCompletedOrderView = null;
    meOrderWaitPayOrderView.setOnClickListener(null);
    meOrderWaitPayOrderView = null;
    meOrderWaitReceiveOrderView.setOnClickListener(null);
    meOrderWaitReceiveOrderView = null;
    meOrderWaitDeliverOrderView.setOnClickListener(null);
    meOrderWaitDeliverOrderView = null;
    meToAddStaffView.setOnClickListener(null);
    meToAddStaffView = null;
    meMenuMsgManagerView.setOnClickListener(null);
    meMenuMsgManagerView = null;
  }
}
