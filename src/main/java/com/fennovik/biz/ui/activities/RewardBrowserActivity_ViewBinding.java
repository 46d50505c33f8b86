/*
 * Butter Knife binding for RewardBrowserActivity. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields, then gives the back button a debounced
 * click listener that forwards to onClick. unbind nulls those fields and removes the listener; a
 * second call throws because the target is already cleared.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;
import com.fennovik.biz.widget.web.XWebView;

public class RewardBrowserActivity_ViewBinding implements Unbinder {
  private RewardBrowserActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View viewBack;

  public RewardBrowserActivity_ViewBinding(final RewardBrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tool_title, "field 'mToolTitle'", TextView.class);
    target.mRightNext = Utils.findRequiredViewAsType(source, R.id.right_next, "field 'mRightNext'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tool_webView, "field 'mWebView'", XWebView.class);
    target.mEReloadLayout = Utils.findRequiredViewAsType(source, R.id.e_reload_layout, "field 'mEReloadLayout'", RelativeLayout.class);
    target.mEImage = Utils.findRequiredViewAsType(source, R.id.e_image, "field 'mEImage'", ImageView.class);
    target.mEText = Utils.findRequiredViewAsType(source, R.id.e_text, "field 'mEText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardBrowserActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mRightNext = null;
    target.progressbar = null;
    target.mWebView = null;
    target.mEReloadLayout = null;
    target.mEImage = null;
    target.mEText = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
