/*
 * Hooks InventoryManagerActivity's toolbar back button and seven other layout views up to the
 * activity's onClick, then unhooks them in unbind. The constructor stores every found view in its
 * own field because unbind needs each one again to remove its listener. The two methods must stay
 * in step, with each field set in one and cleared in the other.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Eight views of InventoryManagerActivity, the back button and seven of its links and rule keys, all
 * dispatched to the activity's onClick.
 */
public final class InventoryManagerActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which uses that to refuse a second run.
   */
  private InventoryManagerActivity target;

  private View toggleTopBar;

  /**
   * Holds R.id.inventory_delivery; each field is known by the ID assigned to it below, not by its
   * name.
   */
  private View itemDictListTextview;

  private View itemInstitutionManagementTextview;

  private View itemInventoryInquiryTextview;

  private View itemShelfInquiryTextview;

  private View itemMobilePlatformSettingTextview;

  private View itemEmployeeManageTextview;

  private View itemShortMessageManageTextview;

  public InventoryManagerActivity_ViewBinding(final InventoryManagerActivity target, View source) {
    this.target = target;

    View view;
    // The "method 'onClick'" string only feeds findRequiredView's error when the ID is missing,
    // naming the binding that needed the view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the tapped view unchanged, so one onClick serves all eight
        // views.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_delivery, "method 'onClick'");
    itemDictListTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_detail, "method 'onClick'");
    itemInstitutionManagementTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_eTUP_set, "method 'onClick'");
    itemInventoryInquiryTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // inventory_local_key, inventory_local_key1 and inventory_local_key2 are three separate IDs
    // with three listener objects; if key1 is missing, the views bound before it keep their
    // listeners when the constructor throws.
    view = Utils.findRequiredView(source, R.id.inventory_local_key, "method 'onClick'");
    itemShelfInquiryTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_local_key1, "method 'onClick'");
    itemMobilePlatformSettingTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_local_key2, "method 'onClick'");
    itemEmployeeManageTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_local_set, "method 'onClick'");
    itemShortMessageManageTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // After this last binding all eight fields are non-null, which unbind relies on when it
        // calls setOnClickListener on each.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws IllegalStateException if unbind already ran, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    itemDictListTextview.setOnClickListener(null);
    itemDictListTextview = null;
    itemInstitutionManagementTextview.setOnClickListener(null);
    itemInstitutionManagementTextview = null;
    itemInventoryInquiryTextview.setOnClickListener(null);
    itemInventoryInquiryTextview = null;
    itemShelfInquiryTextview.setOnClickListener(null);
    itemShelfInquiryTextview = null;
    itemMobilePlatformSettingTextview.setOnClickListener(null);
    itemMobilePlatformSettingTextview = null;
    itemEmployeeManageTextview.setOnClickListener(null);
    itemEmployeeManageTextview = null;
    // Last pair; every field set by the constructor is now null.
    itemShortMessageManageTextview.setOnClickListener(null);
    itemShortMessageManageTextview = null;
  }
}
