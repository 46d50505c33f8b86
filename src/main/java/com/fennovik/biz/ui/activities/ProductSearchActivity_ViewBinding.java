/*
 * Connects ProductSearchActivity to the views inside a given source view: it fills the activity's
 * view fields and sends clicks on four views to the activity's single onClick(View). The
 * constructor must run before the activity reads those fields. unbind undoes it once, nulling the
 * fields and detaching the listeners. Each clickable view is also kept here, so unbind can still
 * reach it after the activity's fields are cleared.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

import l0.DebouncingOnClickListener;
import l0.Utils;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to refuse a second call.
   */
  private ProductSearchActivity target;

  private View searchEditView;

  private View chooseView;

  private View errorLayoutView;

  private View backView;

  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    // The search box is both a field and a click target, so it is looked up once, cast, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.etl_search, "field 'mSearchEdit' and method 'onClick'");
    target.mSearchEdit = Utils.castView(view, R.id.etl_search, "field 'mSearchEdit'", EditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mChoosell' and method 'onClick'");
    target.mChoosell = Utils.castView(view, R.id.tv_choose, "field 'mChoosell'", LinearLayout.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are fields only and get no click listener.
    target.mChooseTite = Utils.findRequiredViewAsType(source, R.id.tv_choose_tip, "field 'mChooseTite'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_view_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.phv_store_list, "field 'mRefreshHeader'", PullHeaderView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_error, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.rl_store_error, "field 'mErrorLayout'", RelativeLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view binds only the click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProductSearchActivity target = this.target;
    // A second unbind finds the target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mChoosell = null;
    target.mChooseTite = null;
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, and nulling
    // the fields stops this object from holding the views.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
