package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovik.biz.R;
import com.uuzuche.lib_zxing.zxing.ZXingView;

/**
 * Binds only the scanner view and its container. No listeners are attached, so unbind has nothing
 * to detach.
 */
public class SaleEnterScanCouponActivity_ViewBinding implements Unbinder {
  private SaleEnterScanCouponActivity target;

  public SaleEnterScanCouponActivity_ViewBinding(SaleEnterScanCouponActivity target, View source) {
    this.target = target;

    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'scanContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SaleEnterScanCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.mQRCodeView = null;
    target.scanContainer = null;
  }
}
