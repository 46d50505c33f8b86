/*
 * Each of the four tab layouts, hsyLayout, orderLayout, classLayout and meLayout, is found in
 * source, kept in a field and given a debounced listener that forwards to target.onClick. The
 * one-argument constructor binds against the activity's window decor view, so the content view
 * must already be set. unbind detaches all four listeners and may be called once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Binds the four bottom tabs of MainActivity to its onClick(View); the activity tells them apart by id.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View hsyLayoutView;

  private View orderLayoutView;

  private View classLayoutView;

  private View meLayoutView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hsyLayout, "method 'onClick'");
    hsyLayoutView = view;
    // The debounce is shared with every other DebouncingOnClickListener, so two tabs tapped in the
    // same main-thread turn produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLayout, "method 'onClick'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classLayout, "method 'onClick'");
    classLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meLayout, "method 'onClick'");
    meLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    hsyLayoutView.setOnClickListener(null);
    hsyLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    classLayoutView.setOnClickListener(null);
    classLayoutView = null;
    meLayoutView.setOnClickListener(null);
    meLayoutView = null;
  }
}
