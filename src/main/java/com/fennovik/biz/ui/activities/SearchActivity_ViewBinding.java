/*
 * Binds four views of SearchActivity's layout to the activity's onClick and detaches them on
 * unbind. The views are img_back, cancelInputBtn, cancelBtn and chooseLayout. Each lookup goes
 * through findRequiredView, so the layout must contain all four ids. The fields hold the views
 * only so that unbind can reach them.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Four click sources: the back arrow, the clear button, the cancel button and the search-type
 * chooser all reach onClick.
 */
public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Fields map to ids in lookup order: rightView is img_back, searchView is cancelInputBtn,
   * scanView is cancelBtn and clearView is chooseLayout.
   */
  private View rightView;

  private View searchView;

  private View scanView;

  private View clearView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelInputBtn, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The chooseLayout container itself is the click source, and it is what onClick receives as v.
    view = Utils.findRequiredView(source, R.id.chooseLayout, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a repeat unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rightView.setOnClickListener(null);
    rightView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
