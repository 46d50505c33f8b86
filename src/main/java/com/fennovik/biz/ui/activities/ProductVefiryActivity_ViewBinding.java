/*
 * Binds the views of ProductVefiryActivity's layout into its fields and wires four clickable views
 * to its single onClick handler, then releases all of it in unbind. The constructor looks up each
 * id under the given source view, casting to the declared widget type, and keeps a private
 * reference to every view that got a listener so unbind can detach it later. Every lookup is
 * required, so construction needs the layout already inflated under source, and unbind may run
 * only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

/**
 * Implements Unbinder so the activity can hold it and call unbind when its views are torn down.
 */
public class ProductVefiryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; its nullness is the only guard against a second unbind.
     */
    private ProductVefiryActivity target;
    /**
     * Kept only so unbind can detach the listener; the activity's field for the same view is
     * cleared before that happens.
     */
    private View rightNextView;
    private View couponImgBtnView;
    private View affirmBtnView;
    private View backView;

    public ProductVefiryActivity_ViewBinding(final ProductVefiryActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field if the id is absent
        // under source or the view has another type, so a layout change breaks binding at once
        // rather than later.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mtitle, "field 'mTitle'", TextView.class);
        // Fetched as a plain View first because the same view both fills a field and gets a
        // listener; the cast to LinearLayout happens in the next step.
        view = Utils.findRequiredView(source, R.id.mRight_next, "field 'mRightNext' and method 'onClick'");
        target.mRightNext = Utils.castView(view, R.id.mRight_next, "field 'mRightNext'", LinearLayout.class);
        rightNextView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners route to the same onClick, which has to branch on the clicked
                // view's id.
                target.onClick(v);
            }
        });
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.mRight_text, "field 'mRightText'", TextView.class);
        target.scancouponSuccessLayout = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_scansuccess_layout, "field 'scancouponSuccessLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_couponvefiry_imagebutton, "field 'couponImgBtn' and method 'onClick'");
        target.couponImgBtn = Utils.castView(view, R.id.activity_couponvefiry_imagebutton, "field 'couponImgBtn'", ImageButton.class);
        couponImgBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.couponMesRel = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_rel, "field 'couponMesRel'", RelativeLayout.class);
        target.scanSuccessLayout = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_scansuccess_layout, "field 'scanSuccessLayout'", LinearLayout.class);
        target.scanFailLayout = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_scanfail_layout, "field 'scanFailLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_productvefiry_affirm_btn, "field 'affirmBtn' and method 'onClick'");
        target.affirmBtn = Utils.castView(view, R.id.activity_productvefiry_affirm_btn, "field 'affirmBtn'", Button.class);
        affirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.productCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_code_edit, "field 'productCodeEdit'", EditText.class);
        target.productCodeTextView = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_code_text, "field 'productCodeTextView'", TextView.class);
        target.couponCodeTextView = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_code_text, "field 'couponCodeTextView'", TextView.class);
        target.couponImageView = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_image, "field 'couponImageView'", ImageView.class);
        target.productImageView = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_product_image, "field 'productImageView'", SimpleDraweeView.class);
        target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_product_name, "field 'productNameTextView'", TextView.class);
        target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_product_price, "field 'productPriceTextView'", TextView.class);
        target.mSureNextLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_productvefiry_affirm_linearlayout, "field 'mSureNextLinearLayout'", LinearLayout.class);
        target.explainLinLayout = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_lin, "field 'explainLinLayout'", RelativeLayout.class);
        target.mDaijinquanText = Utils.findRequiredViewAsType(source, R.id.no_coupon_image_text, "field 'mDaijinquanText'", TextView.class);
        // Fetched without a type check, so these fields accept any View.
        target.parentView = Utils.findRequiredView(source, R.id.activity_productvefiry_content_rel, "field 'parentView'");
        target.msgTextview = Utils.findRequiredViewAsType(source, R.id.activity_couponvefiry_msg, "field 'msgTextview'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.separation_line, "field 'lineView'");
        // The back view is bound only for its click; no field on the activity holds it.
        view = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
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
        // Read into a local first so the field can be cleared before the views are released.
        ProductVefiryActivity target = this.target;
        // A second call throws here instead of dereferencing the view references already nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRightNext = null;
        target.mRightText = null;
        target.scancouponSuccessLayout = null;
        target.couponImgBtn = null;
        target.couponMesRel = null;
        target.scanSuccessLayout = null;
        target.scanFailLayout = null;
        target.affirmBtn = null;
        target.productCodeEdit = null;
        target.productCodeTextView = null;
        target.couponCodeTextView = null;
        target.couponImageView = null;
        target.productImageView = null;
        target.productNameTextView = null;
        target.productPriceTextView = null;
        target.mSureNextLinearLayout = null;
        target.explainLinLayout = null;
        target.mDaijinquanText = null;
        target.parentView = null;
        target.msgTextview = null;
        target.lineView = null;

        // Listeners are removed before dropping the references, since each anonymous listener
        // captures the activity and would keep it reachable from the view.
        rightNextView.setOnClickListener(null);
        rightNextView = null;
        couponImgBtnView.setOnClickListener(null);
        couponImgBtnView = null;
        affirmBtnView.setOnClickListener(null);
        affirmBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
