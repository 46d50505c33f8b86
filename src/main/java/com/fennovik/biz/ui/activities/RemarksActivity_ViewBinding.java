/*
 * Injects RemarksActivity's title, right-side text, remarks input and remarks-size label, and
 * sends clicks on the back and right areas to its onClick. The constructor performs every lookup.
 * unbind later nulls the four fields and detaches both listeners, throwing IllegalStateException
 * if called a second time.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemarksActivity_ViewBinding implements Unbinder {
  private RemarksActivity target;

  private View viewBackLayout;

  private View viewRightLayout;

  public RemarksActivity_ViewBinding(final RemarksActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    // The layout id is et_reamrks as written. The lookup requires an EditText there and otherwise
    // throws IllegalStateException naming mRemarks.
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.et_reamrks, "field 'mRemarks'", EditText.class);
    target.mRemarkSize = Utils.findRequiredViewAsType(source, R.id.remarks_size, "field 'mRemarkSize'", TextView.class);
    // back_layout and right_layout are not injected as fields; their views are kept only so unbind
    // can remove the listeners.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemarksActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.mTitle = null;
    target.mRightText = null;
    target.mRemarks = null;
    target.mRemarkSize = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
  }
}
