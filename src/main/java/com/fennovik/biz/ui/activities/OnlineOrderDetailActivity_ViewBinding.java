/*
 * Connects the order detail screen's layout to OnlineOrderDetailActivity by looking up each view
 * by id, storing it in the activity's matching field, and routing clicks on nine views to the
 * activity's single onClick(View). The constructor does all lookups and listener wiring in one
 * pass over the source view, so the layout must already be inflated when it runs. Clickable views
 * are also kept in this object's own fields so that unbind() can detach their listeners later. The
 * expected order is to construct once and then call unbind() once on teardown; a second unbind()
 * call throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.view.StateView;
import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

/**
 * Holds the activity only between construction and unbind(). The nine view fields below exist
 * solely so unbind() can reach the views whose listeners were set, because three of them are also
 * activity fields and six are not stored anywhere on the activity.
 */
public class OnlineOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs; unbind() treats null as the sign that
     * bindings were already cleared and throws instead of clearing twice.
     */
    private OnlineOrderDetailActivity target;

    /**
     * Views bound both to an activity field and to a click listener (copy, group_copy,
     * express_click), kept here so unbind() can remove the listeners even after the activity's
     * fields are nulled.
     */
    private View viewCopy;
    private View viewGroupCopy;
    private View viewExpressClick;

    /**
     * Views bound only to a click listener (back, logistics, three serial-number copy buttons,
     * invite group). No activity field points at them, so these fields are the only reference used
     * later to clear their listeners.
     */
    private View viewBack;
    private View viewCheckLogistics;
    private View viewPaySerialNoCopy;
    private View viewAdvancePaySerialNoCopy;
    private View viewRestPaySerialNoCopy;
    private View viewInvitateGroup;

    /**
     * Every lookup is "required": if source lacks an id or the view has a different class,
     * ButterKnife's Utils throws IllegalStateException. Binding then stops partway, with the
     * earlier activity fields already assigned and the later ones left untouched. The quoted
     * description string is used only in that error message.
     */
    public OnlineOrderDetailActivity_ViewBinding(final OnlineOrderDetailActivity target, View source) {
        this.target = target;

        // Title bar views come first. The status headers that follow (wait pay, wait send, sent,
        // complete, closed, rollback) are separate layouts bound side by side, so the activity can
        // show whichever one matches the order state.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mRightNext = Utils.findRequiredViewAsType(source, R.id.mRightNext, "field 'mRightNext'", LinearLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.mWaitPayTitle = Utils.findRequiredViewAsType(source, R.id.mWaitPayTitle, "field 'mWaitPayTitle'", RelativeLayout.class);
        target.mWaitPayTimeLayout = Utils.findRequiredViewAsType(source, R.id.mWaitPayTimeLayout, "field 'mWaitPayTimeLayout'", LinearLayout.class);
        target.mWaitPaytTimeTv = Utils.findRequiredViewAsType(source, R.id.mWaitPaytTimeTv, "field 'mWaitPaytTimeTv'", TextView.class);
        target.mWaitSendTitle = Utils.findRequiredViewAsType(source, R.id.mWaitSendTitle, "field 'mWaitSendTitle'", RelativeLayout.class);
        target.mDeliveryTypeTitle = Utils.findRequiredViewAsType(source, R.id.mDeliveryTypeTitle, "field 'mDeliveryTypeTitle'", TextView.class);
        target.mSendedTitle = Utils.findRequiredViewAsType(source, R.id.mSendedTitle, "field 'mSendedTitle'", RelativeLayout.class);
        target.mCompleteTitle = Utils.findRequiredViewAsType(source, R.id.mCompleteTitle, "field 'mCompleteTitle'", RelativeLayout.class);
        target.mClosedTitle = Utils.findRequiredViewAsType(source, R.id.mClosedTitle, "field 'mClosedTitle'", RelativeLayout.class);
        target.mRollbackTitle = Utils.findRequiredViewAsType(source, R.id.mRollbackTitle, "field 'mRollbackTitle'", RelativeLayout.class);
        target.mRollbackStatus = Utils.findRequiredViewAsType(source, R.id.mRollbackStatus, "field 'mRollbackStatus'", TextView.class);
        target.mRollbackTip = Utils.findRequiredViewAsType(source, R.id.mRollbackTip, "field 'mRollbackTip'", TextView.class);
        target.mRollbackImg = Utils.findRequiredViewAsType(source, R.id.mRollbackImg, "field 'mRollbackImg'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
        target.mUserTel = Utils.findRequiredViewAsType(source, R.id.mUserTel, "field 'mUserTel'", TextView.class);
        target.mReceiverAddr = Utils.findRequiredViewAsType(source, R.id.mReceiverAddr, "field 'mReceiverAddr'", TextView.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.mStoreName, "field 'mStoreName'", TextView.class);
        // The field name and the layout id differ here (field mRecyclerView, id recyclerView).
        // Renaming either one means updating this line, because the lookup uses the id and the
        // error text uses the field name.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mProductTotalPrice = Utils.findRequiredViewAsType(source, R.id.mProductTotalPrice, "field 'mProductTotalPrice'", TextView.class);
        target.mExpressPrice = Utils.findRequiredViewAsType(source, R.id.mExpressPrice, "field 'mExpressPrice'", TextView.class);
        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.mCoupon, "field 'mCoupon'", TextView.class);
        target.mOrderTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.mOrderTotalPriceTitle, "field 'mOrderTotalPriceTitle'", TextView.class);
        target.mOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.mOrderTotalPrice, "field 'mOrderTotalPrice'", TextView.class);
        // Advance and rest payment rows are bound unconditionally, like the regular price rows, so
        // the layout must contain them even for orders that never use them.
        target.mAdvanceProductll = Utils.findRequiredViewAsType(source, R.id.mAdvanceProductll, "field 'mAdvanceProductll'", LinearLayout.class);
        target.mAdvancePayrl = Utils.findRequiredViewAsType(source, R.id.mAdvancePayrl, "field 'mAdvancePayrl'", RelativeLayout.class);
        target.mAdvancePayTitle = Utils.findRequiredViewAsType(source, R.id.mAdvancePayTitle, "field 'mAdvancePayTitle'", TextView.class);
        target.mAdvancePay = Utils.findRequiredViewAsType(source, R.id.mAdvancePay, "field 'mAdvancePay'", TextView.class);
        target.mRestPayRl = Utils.findRequiredViewAsType(source, R.id.mRestPayRl, "field 'mRestPayRl'", RelativeLayout.class);
        target.mRestPayTitle = Utils.findRequiredViewAsType(source, R.id.mRestPayTitle, "field 'mRestPayTitle'", TextView.class);
        target.mRestPayPrice = Utils.findRequiredViewAsType(source, R.id.mRestPayPrice, "field 'mRestPayPrice'", TextView.class);
        target.mGiveGiftCouponRl = Utils.findRequiredViewAsType(source, R.id.mGiveGiftCouponRl, "field 'mGiveGiftCouponRl'", RelativeLayout.class);
        target.mGiveGiftCoupon = Utils.findRequiredViewAsType(source, R.id.mGiveGiftCoupon, "field 'mGiveGiftCoupon'", TextView.class);
        target.mOrderStyle = Utils.findRequiredViewAsType(source, R.id.mOrderStyle, "field 'mOrderStyle'", TextView.class);
        target.mPayTypell = Utils.findRequiredViewAsType(source, R.id.mPayTypell, "field 'mPayTypell'", LinearLayout.class);
        target.mPayType = Utils.findRequiredViewAsType(source, R.id.mPayType, "field 'mPayType'", TextView.class);
        target.mShipping = Utils.findRequiredViewAsType(source, R.id.mShipping, "field 'mShipping'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.mOrderNumber, "field 'mOrderNumber'", TextView.class);
        // Unlike the plain field lookups, this view is found untyped first and then cast. That way
        // the same View reference can be stored as the activity field, kept in viewCopy, and given
        // a click listener. A cast failure throws just like a missing id.
        View view1 = Utils.findRequiredView(source, R.id.copy, "field 'mCopy' and method 'onClick'");
        target.mCopy = Utils.castView(view1, R.id.copy, "field 'mCopy'", TextView.class);
        this.viewCopy = view1;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it through a post on the clicked view. A second tap on any bound view
        // before that post runs is dropped. Every listener here forwards to the same
        // target.onClick, so the activity has to tell sources apart by the view passed in, for
        // example by its id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Order date, payment serial number and payment time rows follow. Each row is bound as
        // both its container layout (the ...ll/...Rl field) and its TextView, so the activity can
        // hide a whole row or just fill its text.
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.mOrderDate, "field 'mOrderDate'", TextView.class);
        target.mPaySerialNoll = Utils.findRequiredViewAsType(source, R.id.mPaySerialNoll, "field 'mPaySerialNoll'", RelativeLayout.class);
        target.mPaySerialNo = Utils.findRequiredViewAsType(source, R.id.mPaySerialNo, "field 'mPaySerialNo'", TextView.class);
        target.mPayTimell = Utils.findRequiredViewAsType(source, R.id.mPayTimell, "field 'mPayTimell'", LinearLayout.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.mPayTime, "field 'mPayTime'", TextView.class);
        // Advance and rest payment serial and time rows mirror the single-payment rows above. Each
        // has its own copy button, bound further down under the advance_pay_serial_no_copy and
        // rest_pay_serial_no_copy ids.
        target.mAdvancePayOrderll = Utils.findRequiredViewAsType(source, R.id.mAdvancePayOrderll, "field 'mAdvancePayOrderll'", LinearLayout.class);
        target.mAdvancePaySerialNoll = Utils.findRequiredViewAsType(source, R.id.mAdvancePaySerialNoll, "field 'mAdvancePaySerialNoll'", RelativeLayout.class);
        target.mAdvancePaySerialNo = Utils.findRequiredViewAsType(source, R.id.mAdvancePaySerialNo, "field 'mAdvancePaySerialNo'", TextView.class);
        target.mAdvancePayTimell = Utils.findRequiredViewAsType(source, R.id.mAdvancePayTimell, "field 'mAdvancePayTimell'", LinearLayout.class);
        target.mAdvancePayTime = Utils.findRequiredViewAsType(source, R.id.mAdvancePayTime, "field 'mAdvancePayTime'", TextView.class);
        target.mRestPaySerialNoll = Utils.findRequiredViewAsType(source, R.id.mRestPaySerialNoll, "field 'mRestPaySerialNoll'", RelativeLayout.class);
        target.mRestPaySerialNo = Utils.findRequiredViewAsType(source, R.id.mRestPaySerialNo, "field 'mRestPaySerialNo'", TextView.class);
        target.mRestPayTimell = Utils.findRequiredViewAsType(source, R.id.mRestPayTimell, "field 'mRestPayTimell'", LinearLayout.class);
        target.mRestPayTime = Utils.findRequiredViewAsType(source, R.id.mRestPayTime, "field 'mRestPayTime'", TextView.class);
        target.mSendProductTimell = Utils.findRequiredViewAsType(source, R.id.mSendProductTimell, "field 'mSendProductTimell'", LinearLayout.class);
        target.mSendProductTime = Utils.findRequiredViewAsType(source, R.id.mSendProductTime, "field 'mSendProductTime'", TextView.class);
        target.mReceivedProductTimell = Utils.findRequiredViewAsType(source, R.id.mReceivedProductTimell, "field 'mReceivedProductTimell'", LinearLayout.class);
        target.mReceivedProductTime = Utils.findRequiredViewAsType(source, R.id.mReceivedProductTime, "field 'mReceivedProductTime'", TextView.class);
        // Countdown text shown alongside the received time. It is bound like any other TextView;
        // nothing here starts or stops a timer.
        target.mReceivedCountDownTimeTv = Utils.findRequiredViewAsType(source, R.id.mReceivedCountDownTimeTv, "field 'mReceivedCountDownTimeTv'", TextView.class);
        target.mOrderCloseReasonll = Utils.findRequiredViewAsType(source, R.id.mOrderCloseReasonll, "field 'mOrderCloseReasonll'", LinearLayout.class);
        target.mOrderCloseReason = Utils.findRequiredViewAsType(source, R.id.mOrderCloseReason, "field 'mOrderCloseReason'", TextView.class);
        target.mRequestRollbackTimell = Utils.findRequiredViewAsType(source, R.id.mRequestRollbackTimell, "field 'mRequestRollbackTimell'", LinearLayout.class);
        target.mRequestRollbackTime = Utils.findRequiredViewAsType(source, R.id.mRequestRollbackTime, "field 'mRequestRollbackTime'", TextView.class);
        target.mGroupInfoll = Utils.findRequiredViewAsType(source, R.id.mGroupInfoll, "field 'mGroupInfoll'", LinearLayout.class);
        target.mGroupNo = Utils.findRequiredViewAsType(source, R.id.mGroupNo, "field 'mGroupNo'", TextView.class);
        // Same find-then-cast pattern as the copy view above: the group copy view becomes
        // mGroupCopy, is kept in viewGroupCopy for unbind(), and forwards clicks to
        // target.onClick.
        View view2 = Utils.findRequiredView(source, R.id.group_copy, "field 'mGroupCopy' and method 'onClick'");
        target.mGroupCopy = Utils.castView(view2, R.id.group_copy, "field 'mGroupCopy'", TextView.class);
        this.viewGroupCopy = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGroupPersonNum = Utils.findRequiredViewAsType(source, R.id.mGroupPersonNum, "field 'mGroupPersonNum'", TextView.class);
        // Second RecyclerView on the screen, separate from mRecyclerView. Its adapter and layout
        // manager are not set here.
        target.mGroupImgRecycler = Utils.findRequiredViewAsType(source, R.id.mGroupImgRecycler, "field 'mGroupImgRecycler'", RecyclerView.class);
        target.mGroupCloseReasonll = Utils.findRequiredViewAsType(source, R.id.mGroupCloseReasonll, "field 'mGroupCloseReasonll'", LinearLayout.class);
        target.mGroupCloseReason = Utils.findRequiredViewAsType(source, R.id.mGroupCloseReason, "field 'mGroupCloseReason'", TextView.class);
        // Only the container of the invite-group action is bound as a field. Its clickable child,
        // invitate_group, is bound near the end as a method-only view.
        target.mInvitateGroupll = Utils.findRequiredViewAsType(source, R.id.mInvitateGroupll, "field 'mInvitateGroupll'", LinearLayout.class);
        target.mAdvanceInfoll = Utils.findRequiredViewAsType(source, R.id.mAdvanceInfoll, "field 'mAdvanceInfoll'", LinearLayout.class);
        target.mAdvanceTimell = Utils.findRequiredViewAsType(source, R.id.mAdvanceTimell, "field 'mAdvanceTimell'", LinearLayout.class);
        target.mAdvanceTime = Utils.findRequiredViewAsType(source, R.id.mAdvanceTime, "field 'mAdvanceTime'", TextView.class);
        target.mRestPayDatell = Utils.findRequiredViewAsType(source, R.id.mRestPayDatell, "field 'mRestPayDatell'", LinearLayout.class);
        target.mRestPayDate = Utils.findRequiredViewAsType(source, R.id.mRestPayDate, "field 'mRestPayDate'", TextView.class);
        target.mPlanSendTimell = Utils.findRequiredViewAsType(source, R.id.mPlanSendTimell, "field 'mPlanSendTimell'", LinearLayout.class);
        target.mPlanSendTime = Utils.findRequiredViewAsType(source, R.id.mPlanSendTime, "field 'mPlanSendTime'", TextView.class);
        target.mCheckLogisticsRl = Utils.findRequiredViewAsType(source, R.id.mCheckLogisticsRl, "field 'mCheckLogisticsRl'", RelativeLayout.class);
        target.mExpressClickll = Utils.findRequiredViewAsType(source, R.id.mExpressClickll, "field 'mExpressClickll'", LinearLayout.class);
        // The express button is cast to Button, not TextView. If the layout's express_click view
        // is not a Button, castView throws during construction.
        View view3 = Utils.findRequiredView(source, R.id.express_click, "field 'mExpressBtn' and method 'onClick'");
        target.mExpressBtn = Utils.castView(view3, R.id.express_click, "field 'mExpressBtn'", Button.class);
        this.viewExpressClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last field binding. Everything after this sets click listeners on views that have no
        // activity field.
        target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.mRefreshHeader, "field 'mRefreshHeader'", PullHeaderView.class);

        // Method-only binding: the description mentions only onClick, no field is assigned, and
        // viewBack is the single reference kept so the listener can be removed in unbind().
        View view4 = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        this.viewBack = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Logistics button; its container mCheckLogisticsRl was bound as a field earlier, while
        // the button itself only gets a listener.
        View view5 = Utils.findRequiredView(source, R.id.check_logistics, "method 'onClick'");
        this.viewCheckLogistics = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Three copy buttons for the payment, advance payment and rest payment serial numbers
        // follow. All of them route to the same target.onClick as the other clickable views.
        View view6 = Utils.findRequiredView(source, R.id.pay_serial_no_copy, "method 'onClick'");
        this.viewPaySerialNoCopy = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.advance_pay_serial_no_copy, "method 'onClick'");
        this.viewAdvancePaySerialNoCopy = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.rest_pay_serial_no_copy, "method 'onClick'");
        this.viewRestPaySerialNoCopy = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Invite-group view, the last of the nine click targets; its container is
        // mInvitateGroupll.
        View view9 = Utils.findRequiredView(source, R.id.invitate_group, "method 'onClick'");
        this.viewInvitateGroup = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Copies target to a local and clears the field before doing anything else. A repeated call
     * then reaches the null check and throws, rather than calling setOnClickListener on views
     * whose fields were already nulled.
     */
    @Override
    public void unbind() {
        OnlineOrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every activity field drops the activity's references to the views; the order of
        // these assignments does not matter. Activity code that runs after unbind() and reads any
        // of these fields gets null, so it must not touch them once the binding is cleared.
        target.mTitle = null;
        target.mRightNext = null;
        target.stateView = null;
        target.mWaitPayTitle = null;
        target.mWaitPayTimeLayout = null;
        target.mWaitPaytTimeTv = null;
        target.mWaitSendTitle = null;
        target.mDeliveryTypeTitle = null;
        target.mSendedTitle = null;
        target.mCompleteTitle = null;
        target.mClosedTitle = null;
        target.mRollbackTitle = null;
        target.mRollbackStatus = null;
        target.mRollbackTip = null;
        target.mRollbackImg = null;
        target.mUserName = null;
        target.mUserTel = null;
        target.mReceiverAddr = null;
        target.mStoreName = null;
        target.mRecyclerView = null;
        target.mProductTotalPrice = null;
        target.mExpressPrice = null;
        target.mCoupon = null;
        target.mOrderTotalPriceTitle = null;
        target.mOrderTotalPrice = null;
        target.mAdvanceProductll = null;
        target.mAdvancePayrl = null;
        target.mAdvancePayTitle = null;
        target.mAdvancePay = null;
        target.mRestPayRl = null;
        target.mRestPayTitle = null;
        target.mRestPayPrice = null;
        target.mGiveGiftCouponRl = null;
        target.mGiveGiftCoupon = null;
        target.mOrderStyle = null;
        target.mPayTypell = null;
        target.mPayType = null;
        target.mShipping = null;
        target.mOrderNumber = null;
        target.mCopy = null;
        target.mOrderDate = null;
        target.mPaySerialNoll = null;
        target.mPaySerialNo = null;
        target.mPayTimell = null;
        target.mPayTime = null;
        target.mAdvancePayOrderll = null;
        target.mAdvancePaySerialNoll = null;
        target.mAdvancePaySerialNo = null;
        target.mAdvancePayTimell = null;
        target.mAdvancePayTime = null;
        target.mRestPaySerialNoll = null;
        target.mRestPaySerialNo = null;
        target.mRestPayTimell = null;
        target.mRestPayTime = null;
        target.mSendProductTimell = null;
        target.mSendProductTime = null;
        target.mReceivedProductTimell = null;
        target.mReceivedProductTime = null;
        target.mReceivedCountDownTimeTv = null;
        target.mOrderCloseReasonll = null;
        target.mOrderCloseReason = null;
        target.mRequestRollbackTimell = null;
        target.mRequestRollbackTime = null;
        target.mGroupInfoll = null;
        target.mGroupNo = null;
        target.mGroupCopy = null;
        target.mGroupPersonNum = null;
        target.mGroupImgRecycler = null;
        target.mGroupCloseReasonll = null;
        target.mGroupCloseReason = null;
        target.mInvitateGroupll = null;
        target.mAdvanceInfoll = null;
        target.mAdvanceTimell = null;
        target.mAdvanceTime = null;
        target.mRestPayDatell = null;
        target.mRestPayDate = null;
        target.mPlanSendTimell = null;
        target.mPlanSendTime = null;
        target.mCheckLogisticsRl = null;
        target.mExpressClickll = null;
        target.mExpressBtn = null;
        target.mRefreshHeader = null;

        // Each listener is an anonymous class that captured target, so the views keep the activity
        // reachable and can still call onClick until the listener is removed. The fields are
        // nulled afterwards, so each view must still be non-null when this runs, which holds only
        // on the first call.
        this.viewCopy.setOnClickListener(null);
        this.viewCopy = null;
        this.viewGroupCopy.setOnClickListener(null);
        this.viewGroupCopy = null;
        this.viewExpressClick.setOnClickListener(null);
        this.viewExpressClick = null;

        // Same detach-then-clear step for the six method-only views. Their listeners are the only
        // link from these views back to the activity.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewCheckLogistics.setOnClickListener(null);
        this.viewCheckLogistics = null;
        this.viewPaySerialNoCopy.setOnClickListener(null);
        this.viewPaySerialNoCopy = null;
        this.viewAdvancePaySerialNoCopy.setOnClickListener(null);
        this.viewAdvancePaySerialNoCopy = null;
        this.viewRestPaySerialNoCopy.setOnClickListener(null);
        this.viewRestPaySerialNoCopy = null;
        this.viewInvitateGroup.setOnClickListener(null);
        this.viewInvitateGroup = null;
    }
}
