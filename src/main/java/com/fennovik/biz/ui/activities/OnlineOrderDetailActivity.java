/*
 * Shows the details of one online order. It fetches the order by the id and type passed in the
 * launching Intent, then fills the header, price, time, presale and group sections from that
 * single response. Data flows from OrderModel.doGetOrderDetail into onOrderItemResult, which moves
 * to the UI thread and runs handleOrderDetail. On success, bindOrderInfo writes the text fields,
 * updateStatusView picks the visible rows for the order status, and updateTypeView then overrides
 * some of them for the order type. The same fetch is started by the first load, the StateView
 * retry, pull-to-refresh, the end of a countdown and an "etup_status_refresh" event, so every view
 * update must tolerate running again on views that are already bound. One CountDownTimer field is
 * shared by the pay and receive countdowns and is cancelled in onDestroy, along with the event
 * unregistration.
 */
package com.fennovik.biz.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aomygod.tools.res.ResourceHelper;
import app.util.ToastUtils;
import com.drabetia.common.view.StateView;
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.drabetia.common.widget.pullToRefresh.PtrHandler;
import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;
import app.adapter.ImageUrlAdapter;
import app.adapter.GoodsAdapter;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.order.OrderItemBean;
import com.fennovik.biz.model.MsgModel;
import com.fennovik.biz.model.OrderModel;
import com.fennovik.biz.utils.DataUtils;
import provider.OrderItemFlattener;
import eventbus.Event;
import eventbus.EventBus;
import eventbus.EventListenerHolder;
import eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The activity is its own listener for pull-to-refresh, message-read results, order detail results
 * and event bus callbacks, so each request here passes "this" and its result returns through one
 * of the overridden methods below.
 */
public class OnlineOrderDetailActivity extends BaseActivity implements PtrHandler, MsgModel.SetReadListener
        , OrderModel.OrderDetailListener, EventListenerHolder.EventCallback {

    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mWaitPayTitle)
    RelativeLayout mWaitPayTitle;
    @BindView(R.id.mWaitPayTimeLayout)
    LinearLayout mWaitPayTimeLayout;
    @BindView(R.id.mWaitPaytTimeTv)
    TextView mWaitPaytTimeTv;      //待付款剩余时间

    @BindView(R.id.mWaitSendTitle)
    RelativeLayout mWaitSendTitle;

    @BindView(R.id.mSendedTitle)
    RelativeLayout mSendedTitle;

    @BindView(R.id.mReceivedCountDownTimeTv)
    TextView mReceivedCountDownTimeTv;      //待收货剩余时间

    @BindView(R.id.mCompleteTitle)
    RelativeLayout mCompleteTitle;

    @BindView(R.id.mClosedTitle)
    RelativeLayout mClosedTitle;

    @BindView(R.id.mRollbackTitle)
    RelativeLayout mRollbackTitle;
    @BindView(R.id.mRollbackStatus)
    TextView mRollbackStatus;
    @BindView(R.id.mRollbackTip)
    TextView mRollbackTip;
    @BindView(R.id.mRollbackImg)
    ImageView mRollbackImg;

    @BindView(R.id.mRightNext)
    LinearLayout mRightNext;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.mUserName)
    TextView mUserName;

    @BindView(R.id.mUserTel)
    TextView mUserTel;

    @BindView(R.id.mReceiverAddr)
    TextView mReceiverAddr;

    @BindView(R.id.mStoreName)
    TextView mStoreName;

    @BindView(R.id.mProductTotalPrice)
    TextView mProductTotalPrice;

    @BindView(R.id.mCopy)
    TextView mCopy;

    @BindView(R.id.mGroupCopy)
    TextView mGroupCopy;

    @BindView(R.id.mExpressPrice)
    TextView mExpressPrice;

    @BindView(R.id.mCoupon)
    TextView mCoupon;

    @BindView(R.id.mOrderTotalPriceTitle)
    TextView mOrderTotalPriceTitle;

    @BindView(R.id.mOrderTotalPrice)
    TextView mOrderTotalPrice;

    @BindView(R.id.mOrderStyle)
    TextView mOrderStyle;

    @BindView(R.id.mPayType)
    TextView mPayType;

    @BindView(R.id.mShipping)
    TextView mShipping;

    @BindView(R.id.mOrderNumber)
    TextView mOrderNumber;

    @BindView(R.id.mOrderDate)
    TextView mOrderDate;

    @BindView(R.id.mPaySerialNo)
    TextView mPaySerialNo;

    @BindView(R.id.mPayTime)
    TextView mPayTime;

    @BindView(R.id.mSendProductTime)
    TextView mSendProductTime;

    @BindView(R.id.mReceivedProductTime)
    TextView mReceivedProductTime;

    @BindView(R.id.mOrderCloseReason)
    TextView mOrderCloseReason;

    @BindView(R.id.mRequestRollbackTime)
    TextView mRequestRollbackTime;

    @BindView(R.id.mCheckLogisticsRl)
    RelativeLayout mCheckLogisticsRl;

    @BindView(R.id.mExpressClickll)
    LinearLayout mExpressClickll;

    @BindView(R.id.mExpressBtn)
    Button mExpressBtn;

    @BindView(R.id.mPaySerialNoll)
    RelativeLayout mPaySerialNoll;

    @BindView(R.id.mPayTimell)
    LinearLayout mPayTimell;

    @BindView(R.id.mSendProductTimell)
    LinearLayout mSendProductTimell;

    @BindView(R.id.mReceivedProductTimell)
    LinearLayout mReceivedProductTimell;

    @BindView(R.id.mOrderCloseReasonll)
    LinearLayout mOrderCloseReasonll;

    @BindView(R.id.mRequestRollbackTimell)
    LinearLayout mRequestRollbackTimell;

    @BindView(R.id.mGiveGiftCouponRl)
    RelativeLayout mGiveGiftCouponRl;
    @BindView(R.id.mGiveGiftCoupon)
    TextView mGiveGiftCoupon;

    @BindView(R.id.mAdvanceProductll)
    LinearLayout mAdvanceProductll;
    @BindView(R.id.mAdvancePayTitle)
    TextView mAdvancePayTitle;
    @BindView(R.id.mAdvancePay)
    TextView mAdvancePay;

    @BindView(R.id.mRestPayTitle)
    TextView mRestPayTitle;
    @BindView(R.id.mRestPayPrice)
    TextView mRestPayPrice;
    @BindView(R.id.mRestPayRl)
    RelativeLayout mRestPayRl;

    @BindView(R.id.mAdvancePayrl)
    RelativeLayout mAdvancePayrl;

    @BindView(R.id.mRestPaySerialNo)
    TextView mRestPaySerialNo;

    @BindView(R.id.mRestPayTime)
    TextView mRestPayTime;
    @BindView(R.id.mRestPaySerialNoll)
    RelativeLayout mRestPaySerialNoll;

    @BindView(R.id.mRestPayTimell)
    LinearLayout mRestPayTimell;
    @BindView(R.id.mAdvancePayOrderll)
    LinearLayout mAdvancePayOrderll;

    @BindView(R.id.mAdvanceInfoll)
    LinearLayout mAdvanceInfoll;

    @BindView(R.id.mRestPayDate)
    TextView mRestPayDate;

    @BindView(R.id.mRestPayDatell)
    LinearLayout mRestPayDatell;

    @BindView(R.id.mRefreshHeader)
    PullHeaderView mRefreshHeader;

    @BindView(R.id.mAdvanceTime)
    TextView mAdvanceTime;

    @BindView(R.id.mAdvanceTimell)
    LinearLayout mAdvanceTimell;

    @BindView(R.id.mAdvancePaySerialNoll)
    RelativeLayout mAdvancePaySerialNoll;

    @BindView(R.id.mAdvancePayTimell)
    LinearLayout mAdvancePayTimell;

    @BindView(R.id.mAdvancePaySerialNo)
    TextView mAdvancePaySerialNo;

    @BindView(R.id.mAdvancePayTime)
    TextView mAdvancePayTime;

    @BindView(R.id.mGroupNo)
    TextView mGroupNo;

    @BindView(R.id.mGroupPersonNum)
    TextView mGroupPersonNum;

    @BindView(R.id.mGroupCloseReason)
    TextView mGroupCloseReason;

    @BindView(R.id.mPlanSendTime)
    TextView mPlanSendTime;

    @BindView(R.id.mInvitateGroupll)
    LinearLayout mInvitateGroupll;

    @BindView(R.id.mPlanSendTimell)
    LinearLayout mPlanSendTimell;

    @BindView(R.id.mGroupInfoll)
    LinearLayout mGroupInfoll;

    @BindView(R.id.mDeliveryTypeTitle)
    TextView mDeliveryTypeTitle;

    @BindView(R.id.mGroupImgRecycler)
    RecyclerView mGroupImgRecycler;

    @BindView(R.id.mPayTypell)
    LinearLayout mPayTypell;

    @BindView(R.id.mGroupCloseReasonll)
    LinearLayout mGroupCloseReasonll;

    /**
     * Vertical goods list. It is fed the newgoodsInfo list of a converted copy of the model, not
     * the raw goodsInfo list kept in orderItem.
     */
    private GoodsAdapter orderItemAdapter;
    /**
     * Horizontal row of group member images; updateTypeView pads its data with empty strings for
     * unfilled slots.
     */
    private ImageUrlAdapter groupImageAdapter;
    /**
     * Taken from the "msg_id" extra, default 0. A nonzero value together with fromSource
     * "msg_notice" makes requestData send a mark-as-read request.
     */
    private long msgId;
    private String fromSource;
    /**
     * From the "order_id" extra, default 0. Sent with every detail fetch and forwarded to
     * InputLogisticsActivity.
     */
    private int orderId;
    /**
     * Only one timer is held at a time: starting either the pay or the receive countdown cancels
     * the one already running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when a countdown first finishes and triggers a reload. Nothing in this class clears it,
     * so the onFinish of any later countdown does not reload again.
     */
    private boolean countdownFinished = false;
    /**
     * Raw model from the last successful response. It is read by openLogistics and openInviteGroup
     * and is null until a success arrives.
     */
    private OrderItemBean.OrderItemModel orderItem;
    /**
     * Copied from the model in bindOrderInfo and forwarded by the express click. It stays 0 until
     * a detail has been bound.
     */
    private int deliveryType;
    /**
     * Copied in bindOrderInfo and passed to openLogistics; null until a detail has been bound.
     */
    private String logisticsCode;
    /**
     * From the "order_type" extra, default -1. Passed to every fetch, to GoodsAdapter and to
     * InputLogisticsActivity.
     */
    private int orderType;

    /**
     * Receiver phone from the last binding, written into mUserTel.
     */
    private String recMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_detial;
    }

    @Override
    protected void initLayout() {
        // The extras must be read before GoodsAdapter is built, because its constructor takes
        // orderType. StateView starts in state 1, and its disconnect listener retries through
        // reload.
        this.mRefreshHeader.setPtrHandler(this);
        this.orderId = getIntent().getIntExtra("order_id", 0);
        this.orderType = getIntent().getIntExtra("order_type", -1);

        fromSource = getIntent().getStringExtra("From");
        msgId = getIntent().getLongExtra("msg_id", 0);
        initTitle();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.orderItemAdapter = new GoodsAdapter(orderType);
        this.mRecyclerView.setAdapter(orderItemAdapter);
        // A second layout manager is needed because a RecyclerView LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mGroupImgRecycler.setLayoutManager(linearLayoutManager);
        this.groupImageAdapter = new ImageUrlAdapter(R.layout.item_order_group_img_recycler);
        this.mGroupImgRecycler.setAdapter(groupImageAdapter);

        this.stateView.setViewState(1);
        this.stateView.setOnDisConnectViewListener(() -> {
            reload();
        });
        // Listens on the main thread for the "etup_status_refresh" key with code 2. onEvent checks
        // the same name and code, and onDestroy unregisters the same key.
        EventBus.getInstance().register(this, "etup_status_refresh", ThreadMode.MainThread, 2);
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Used by the StateView retry. It performs the full initial load, including the
        // mark-as-read request.
        requestData();
    }


    @Override
    protected void requestData() {
        // The loading view is shown first; it is hidden in handleOrderDetail once the result
        // arrives.
        showLoading();
        OrderModel.doGetOrderDetail(this, orderId, orderType);

        // The read request is sent again on every run while these conditions hold, including
        // retries and countdown reloads. Its result is ignored.
        if ("msg_notice".equals(fromSource) && msgId != 0) {
            MsgModel.doSetSingleMsgRead(this, "" + msgId
            );
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Waits 2000 ms before fetching; refreshDetail then closes the pull indicator.
        frame.postDelayed(() -> refreshDetail(frame), 2000);
    }

    private void refreshDetail(PtrFrameLayout frame) {
        // The indicator is closed as soon as the request is issued, not when the response arrives;
        // the response still updates the views through onOrderItemResult. Unlike requestData, this
        // path shows no loading view and sends no read request.
        OrderModel.doGetOrderDetail(this, orderId, orderType);
        frame.refreshComplete();
    }

    private void initTitle() {
        this.mTitle.setText(ResourceHelper.getString(R.string.order_detial));
        // The right-hand action area in the title bar is hidden on this screen.
        this.mRightNext.setVisibility(View.GONE);
    }

    @OnClick({R.id.advance_pay_serial_no_copy, R.id.pay_serial_no_copy
            , R.id.copy, R.id.rest_pay_serial_no_copy, R.id.check_logistics, R.id.express_click, R.id.back,
            R.id.group_copy, R.id.invitate_group})

    public void onClick(View view) {

        // Each copy button copies the text already bound to its TextView, so it copies whatever
        // bindOrderInfo last wrote there.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copy:
                copyText(mOrderNumber);
                break;
            case R.id.pay_serial_no_copy:
                copyText(mPaySerialNo);
                break;
            case R.id.advance_pay_serial_no_copy:
                copyText(mAdvancePaySerialNo);
                break;
            case R.id.rest_pay_serial_no_copy:
                copyText(mRestPaySerialNo);
                break;
            case R.id.check_logistics:
                // Passes the logisticsCode field stored by bindOrderInfo; it is null before any
                // detail is bound.
                openLogistics(logisticsCode);
                break;

            case R.id.express_click:
                // The deliveryType sent here comes from the last binding and is 0 before any
                // detail arrives.
                Intent intent = new Intent(this, InputLogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_type", orderType);
                intent.putExtra("delivery_type", deliveryType);
                view.getContext().startActivity(intent);
                break;

            case R.id.group_copy:
                copyText(mGroupNo);
                break;

            case R.id.invitate_group:
                openInviteGroup();
                break;

            default:
                break;
        }
    }


    /**
     * The read result is not used: neither success nor failure changes the screen.
     */
    @Override
    public void onSetSingleMsgReadResult(EmptyRsp entity, String errorMsg) {

    }

    @Override
    public void onOrderItemResult(OrderItemBean orderResp, String errorMsg) {
        // The model callback may arrive off the main thread. runOnUiThread runs the handler at
        // once when already on the UI thread and posts it otherwise, so views are only touched on
        // the UI thread.
        runOnUiThread(() -> handleOrderDetail(orderResp, errorMsg));
    }

    private void handleOrderDetail(OrderItemBean orderResp, String errorMsg) {
        // There are three outcomes. A null response shows the error state. A failed response or a
        // missing model shows the empty state, with the toast only when success is false. Only a
        // success with a model binds content.
        hideLoading();
        if (orderResp == null) {
            ToastUtils.show(errorMsg);
            showError();
        } else {
            if (!orderResp.success) {
                ToastUtils.show(errorMsg);
                showEmpty();
            } else {
                if (orderResp.model == null) {
                    showEmpty();
                } else {
                    showContent();
                    // Kept so that the logistics and invite clicks can read goods, logistics and
                    // group data later.
                    this.orderItem = orderResp.model;
                    bindOrderInfo(orderResp);
                    // bindOrderInfo uses the raw model, while the goods list takes newgoodsInfo
                    // from this converted copy.
                    OrderItemBean.OrderItemModel model = OrderItemFlattener.convert(orderResp.model);
                    this.orderItemAdapter.setNewData(model.newgoodsInfo);
                }
            }
        }
    }

    public void showContent() {
        // The StateView is hidden entirely, not switched to a state. The null checks skip updates
        // when the bound views are null, for example once views are unbound after the screen
        // closes.
        if (stateView == null) return;
        stateView.setVisibility(View.GONE);
        if (mRefreshHeader != null)
            mRefreshHeader.setVisibility(View.VISIBLE);
    }

    public void showError() {
        if (stateView == null) return;
        // State 3 also hides the pull header, so pull-to-refresh is unavailable until a later
        // fetch succeeds.
        stateView.setViewState(3);
        if (mRefreshHeader != null)
            mRefreshHeader.setVisibility(View.GONE);
    }

    public void showEmpty() {
        if (stateView == null) return;
        // State 2 keeps the pull header visible, so the user can still pull to fetch again.
        stateView.setViewState(2);
        if (mRefreshHeader != null)
            mRefreshHeader.setVisibility(View.VISIBLE);
    }


    private void startPayCountDown(long countdownTime) {
        // Cancelling first keeps a stale timer from writing to the views or triggering a second
        // reload after a refresh restarts the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // onTick is called about once per second. For example, a countdownTime of 90000 ms first
        // ticks near 90000, counts down, and then onFinish runs about 90 seconds later.
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mWaitPaytTimeTv != null) {
                    mWaitPaytTimeTv.setText(DataUtils.formatCountdown(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {

                // Only the first finishing countdown reloads. It puts the StateView back to state
                // 1 and refetches through requestData, which also repeats the read request.
                if (!countdownFinished && stateView != null) {
                    stateView.setViewState(1);
                    countdownFinished = true;
                    requestData();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Works like startPayCountDown, but writes to the receive countdown text. It shares the timer
     * field and the countdownFinished flag, so it replaces a running pay countdown.
     */
    private void startReceiveCountDown(long countdownTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mReceivedCountDownTimeTv != null) {
                    mReceivedCountDownTimeTv.setText(DataUtils.formatCountdown(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {

                if (!countdownFinished && stateView != null) {
                    stateView.setViewState(1);
                    countdownFinished = true;
                    requestData();
                }
            }
        };
        countDownTimer.start();
    }

    private void updateStatusView(OrderItemBean resp) {
        // Each branch picks one header through showTitle and sets the pay serial, pay time, send
        // time, receive time, close reason and refund time rows, plus the logistics and express
        // rows. Presale orders (type 2) then get a helper that adjusts rows again. Statuses not
        // listed leave every view as it was.
        switch (resp.model.status) {

            case 11:

                // Statuses 11 and 0 share this header and row set, and both start the pay
                // countdown. Status 11 always calls showPresaleWaitRestPay without a buyType,
                // while status 0 passes buyType to showPresaleWaitPay.
                showTitle(mWaitPayTitle);

                /**
                 * 待付款
                 */
                mPaySerialNoll.setVisibility(View.GONE);
                mPayTimell.setVisibility(View.GONE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);
                mExpressClickll.setVisibility(View.GONE);

                if (2 == resp.model.type) {
                    showPresaleWaitRestPay();
                }

                // The countdown length is taken from the model as milliseconds, which is the unit
                // CountDownTimer expects.
                startPayCountDown(resp.model.payCountdownTime);
                break;

            case 1:

                //已付款===待发货
                showTitle(mWaitSendTitle);
                mPaySerialNoll.setVisibility(View.VISIBLE);
                mPayTimell.setVisibility(View.VISIBLE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);

                // The express row appears only for delivery types 0, 1 and 2. Type 0 gets the
                // store pickup label, and types 1 and 2 get the express-send label. Any other
                // value, for example -1, hides the row.
                if (0 == resp.model.deliveryType || 1 == resp.model.deliveryType || 2 == resp.model.deliveryType) {
                    mExpressClickll.setVisibility(View.VISIBLE);
                    if (0 == resp.model.deliveryType) {
                        mExpressBtn.setText(ResourceHelper.getString(R.string.store_pick_self));
                    } else {
                        mExpressBtn.setText(ResourceHelper.getString(R.string.express_send));
                    }

                } else {
                    mExpressClickll.setVisibility(View.GONE);
                }

                // For presale orders the delivery title shows this fixed text instead of
                // deliveryTypeValue.
                if (2 == resp.model.type) {
                    showPresalePaid(resp.model.buyType);
                    mDeliveryTypeTitle.setText("预计发货时间结束后7天，会员可自主申请退款");
                } else {
                    mDeliveryTypeTitle.setText(resp.model.deliveryTypeValue);
                }
                break;


            case 2:
                /**
                 * 已发货
                 */
                showTitle(mSendedTitle);

                mPaySerialNoll.setVisibility(View.VISIBLE);
                mPayTimell.setVisibility(View.VISIBLE);
                mSendProductTimell.setVisibility(View.VISIBLE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mExpressClickll.setVisibility(View.GONE);

                // While shipped, the logistics link appears for delivery types 1, 2 and -1. The
                // completed branch checks only 1 and 2.
                if (1 == resp.model.deliveryType || 2 == resp.model.deliveryType || -1 == resp.model.deliveryType) {
                    mCheckLogisticsRl.setVisibility(View.VISIBLE);
                } else {
                    mCheckLogisticsRl.setVisibility(View.GONE);
                }
                if (2 == resp.model.type) {
                    showPresalePaid(resp.model.buyType);
                }

                // Starting the receive countdown cancels any pay countdown still held in the timer
                // field.
                startReceiveCountDown(resp.model.confirmCountdownTime);
                break;

            case 3:
                // Statuses 3 and 7 share this header and the same row set. They differ only in the
                // status text, the tip and the image.
                showTitle(mRollbackTitle);
                mRollbackStatus.setText("退款处理");
                mRollbackTip.setText("退款已受理，款项预计在1-15个工作日原路退回会员");
                mRollbackImg.setBackground(ResourceHelper.getDrawable(R.mipmap.order_refunded_img));
                /**
                 * 退款处理
                 */
                mPaySerialNoll.setVisibility(View.VISIBLE);
                mPayTimell.setVisibility(View.VISIBLE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.VISIBLE);
                mExpressClickll.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);

                if (2 == resp.model.type) {
                    showPresaleRefund(resp.model.buyType);
                }
                break;

            case 4:
                /**
                 * 交易完成
                 */
                showTitle(mCompleteTitle);

                mPaySerialNoll.setVisibility(View.VISIBLE);
                mPayTimell.setVisibility(View.VISIBLE);
                mSendProductTimell.setVisibility(View.VISIBLE);
                mReceivedProductTimell.setVisibility(View.VISIBLE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mExpressClickll.setVisibility(View.GONE);

                // A completed order offers the logistics link only for delivery types 1 and 2.
                if (1 == resp.model.deliveryType || 2 == resp.model.deliveryType) {
                    mCheckLogisticsRl.setVisibility(View.VISIBLE);
                } else {
                    mCheckLogisticsRl.setVisibility(View.GONE);
                }

                if (2 == resp.model.type) {
                    showPresalePaid(resp.model.buyType);
                }

                break;

            case 5:
                /**
                 * 交易关闭
                 */
                showTitle(mClosedTitle);

                // A closed order hides every time row except the close reason.
                mPaySerialNoll.setVisibility(View.GONE);
                mPayTimell.setVisibility(View.GONE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.VISIBLE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);
                mExpressClickll.setVisibility(View.GONE);

                if (2 == resp.model.type) {
                    showPresaleClosed(resp.model.buyType);
                }

                break;

            case 7:
                showTitle(mRollbackTitle);
                mRollbackStatus.setText("退款确认中");
                mRollbackTip.setText("退款申请审核中");
                mRollbackImg.setBackground(ResourceHelper.getDrawable(R.mipmap.order_refunding_img));
                /**
                 * 退款处理
                 */
                mPaySerialNoll.setVisibility(View.VISIBLE);
                mPayTimell.setVisibility(View.VISIBLE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.VISIBLE);
                mExpressClickll.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);

                if (2 == resp.model.type) {
                    showPresaleRefund(resp.model.buyType);
                }
                break;


            case 0:

                showTitle(mWaitPayTitle);

                /**
                 * 待付款
                 */
                mPaySerialNoll.setVisibility(View.GONE);
                mPayTimell.setVisibility(View.GONE);
                mSendProductTimell.setVisibility(View.GONE);
                mReceivedProductTimell.setVisibility(View.GONE);
                mOrderCloseReasonll.setVisibility(View.GONE);
                mRequestRollbackTimell.setVisibility(View.GONE);
                mCheckLogisticsRl.setVisibility(View.GONE);
                mExpressClickll.setVisibility(View.GONE);

                if (2 == resp.model.type) {
                    showPresaleWaitPay(resp.model.buyType);
                }

                startPayCountDown(resp.model.payCountdownTime);
                break;

            default:

                // Unlisted statuses leave the header, rows and any running timer unchanged.
                break;
        }
    }


    /**
     * 预售订单===待付款（状态0）
     */
    private void showPresaleWaitPay(int buyType) {

        // For buyType 1, the total price is restyled with the color_9b9b9b colour and small size,
        // and the advance pay row is shown while the rest pay row is hidden. For buyType 2, all
        // three presale sections are hidden. Any other buyType changes nothing.
        if (buyType == 1) {
            mOrderTotalPriceTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
            mOrderTotalPrice.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

            mAdvancePayrl.setVisibility(View.VISIBLE);
            mRestPayRl.setVisibility(View.GONE);
            mAdvanceProductll.setVisibility(View.VISIBLE);
            mAdvancePayOrderll.setVisibility(View.GONE);
            mAdvanceInfoll.setVisibility(View.GONE);
        } else if (buyType == 2) {
            mAdvanceProductll.setVisibility(View.GONE);
            mAdvancePayOrderll.setVisibility(View.GONE);
            mAdvanceInfoll.setVisibility(View.GONE);
        }

    }

    /**
     * 预售订单===待付款（状态11）
     */
    private void showPresaleWaitRestPay() {
        // This method takes no buyType, so both presale pay modes get the same layout. It restyles
        // both the total and the advance pay, hides the serial and time rows of both payments, and
        // shows the advance order and info sections.
        mOrderTotalPriceTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
        mOrderTotalPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
        mOrderTotalPrice.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
        mOrderTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

        mAdvancePayTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
        mAdvancePayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
        mAdvancePay.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
        mAdvancePay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

        mAdvanceProductll.setVisibility(View.VISIBLE);

        mPaySerialNoll.setVisibility(View.GONE);
        mPayTimell.setVisibility(View.GONE);
        mRestPaySerialNoll.setVisibility(View.GONE);
        mRestPayTimell.setVisibility(View.GONE);
        mAdvancePayOrderll.setVisibility(View.VISIBLE);
        mAdvanceInfoll.setVisibility(View.VISIBLE);
    }

    /**
     * 预售订单===待发货，已发货，交易完成
     */
    private void showPresalePaid(int buyType) {

        // buyType 1 shows the advance sections and the rest pay date and hides the single pay
        // serial and time rows. buyType 2 does the reverse.
        if (buyType == 1) {
            mOrderTotalPriceTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
            mOrderTotalPrice.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

            mAdvancePayTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mAdvancePayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
            mAdvancePay.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mAdvancePay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

            mAdvanceProductll.setVisibility(View.VISIBLE);
            mPaySerialNoll.setVisibility(View.GONE);
            mPayTimell.setVisibility(View.GONE);
            mAdvancePayOrderll.setVisibility(View.VISIBLE);
            mRestPayDatell.setVisibility(View.VISIBLE);
        } else if (buyType == 2) {
            mAdvanceProductll.setVisibility(View.GONE);
            mPaySerialNoll.setVisibility(View.VISIBLE);
            mPayTimell.setVisibility(View.VISIBLE);
            mAdvancePayOrderll.setVisibility(View.GONE);
            mRestPayDatell.setVisibility(View.GONE);
        }

        // The info section is shown after either branch, and also for an unrecognised buyType.
        mAdvanceInfoll.setVisibility(View.VISIBLE);
    }

    /**
     * 预售订单===交易关闭
     */

    private void showPresaleClosed(int buyType) {

        // The advance product section is hidden whatever the buyType. The info section below is
        // always shown.
        mAdvanceProductll.setVisibility(View.GONE);

        if (buyType == 1) {
            mPaySerialNoll.setVisibility(View.GONE);
            mPayTimell.setVisibility(View.GONE);
            mRestPaySerialNoll.setVisibility(View.GONE);
            mRestPayTimell.setVisibility(View.GONE);
        } else if (buyType == 2) {
            mPaySerialNoll.setVisibility(View.GONE);
            mPayTimell.setVisibility(View.GONE);
            mAdvancePayOrderll.setVisibility(View.GONE);
        }
        mAdvanceInfoll.setVisibility(View.VISIBLE);

    }


    /**
     * 预售订单===退款
     */
    private void showPresaleRefund(int buyType) {

        // buyType 1 mirrors showPresalePaid but hides the planned send time. buyType 2 shows the
        // pay serial row and leaves the pay time row as the status branch set it, which is visible
        // for statuses 3 and 7.
        if (buyType == 1) {
            mOrderTotalPriceTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
            mOrderTotalPrice.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mOrderTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

            mAdvancePayTitle.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mAdvancePayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));
            mAdvancePay.setTextColor(ResourceHelper.getColor(R.color.color_9b9b9b));
            mAdvancePay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension(R.dimen.small));

            mAdvanceProductll.setVisibility(View.VISIBLE);
            mPaySerialNoll.setVisibility(View.GONE);
            mPayTimell.setVisibility(View.GONE);
            mAdvancePayOrderll.setVisibility(View.VISIBLE);
            mPlanSendTimell.setVisibility(View.GONE);
        } else if (buyType == 2) {
            mAdvanceProductll.setVisibility(View.GONE);
            mAdvancePayOrderll.setVisibility(View.GONE);
            mPaySerialNoll.setVisibility(View.VISIBLE);
            mPlanSendTimell.setVisibility(View.GONE);
        }
    }

    private void showTitle(RelativeLayout relativeLayout) {
        // Hides each of the six headers except the argument, then shows it. When the argument is
        // one of the six, exactly one header is visible afterwards, whatever was shown before.
        if (relativeLayout != mWaitPayTitle)
            mWaitPayTitle.setVisibility(View.GONE);
        if (relativeLayout != mWaitSendTitle)
            mWaitSendTitle.setVisibility(View.GONE);
        if (relativeLayout != mSendedTitle)
            mSendedTitle.setVisibility(View.GONE);
        if (relativeLayout != mCompleteTitle)
            mCompleteTitle.setVisibility(View.GONE);
        if (relativeLayout != mClosedTitle)
            mClosedTitle.setVisibility(View.GONE);
        if (relativeLayout != mRollbackTitle)
            mRollbackTitle.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
    }


    private void updateTypeView(OrderItemBean orderItemBean) {

        // Runs after updateStatusView, so its choices win for the rows both methods touch. Types
        // other than 0, 1 and 2 leave everything as the status view set it.
        switch (orderItemBean.model.type) {
            case 0:
                //普通订单
                mGroupInfoll.setVisibility(View.GONE);
                mAdvanceProductll.setVisibility(View.GONE);
                mAdvancePayOrderll.setVisibility(View.GONE);
                mAdvanceInfoll.setVisibility(View.GONE);
                mPayTypell.setVisibility(View.GONE);
                break;
            case 1:
                mAdvanceProductll.setVisibility(View.GONE);
                mAdvancePayOrderll.setVisibility(View.GONE);
                mAdvanceInfoll.setVisibility(View.GONE);
                mPayTypell.setVisibility(View.GONE);

                //团购订单
                if (orderItemBean.model.groupInfo != null && !TextUtils.isEmpty(orderItemBean.model.groupInfo.groupCode)) {
                    mGroupInfoll.setVisibility(View.VISIBLE);
                    mGroupNo.setText(orderItemBean.model.groupInfo.groupCode);
                    mGroupPersonNum.setText(orderItemBean.model.groupInfo.info);

                    mGroupCloseReasonll.setVisibility(View.GONE);
                    mGroupImgRecycler.setVisibility(View.VISIBLE);

                    // The converter may return null, and an empty list is used in its place.
                    ArrayList<String> list = DataUtils.toStringList(orderItemBean.model.groupInfo.imgs);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The list is padded to groupInfo.sum entries so that unfilled slots still
                    // show. For example, 2 image URLs with sum 5 gives 5 entries, the last 3
                    // empty. A list already at or above sum is left unchanged.
                    if (list.size() < orderItemBean.model.groupInfo.sum) {
                        for (int i = list.size(); i < orderItemBean.model.groupInfo.sum; i++) {
                            list.add("");
                        }
                    }
                    groupImageAdapter.setNewData(list);
                    mInvitateGroupll.setVisibility(View.GONE);

                    // The refund time row is recomputed for group orders with the same rule as
                    // status branches 3 and 7.
                    if (orderItemBean.model.status == 3 || orderItemBean.model.status == 7)
                        mRequestRollbackTimell.setVisibility(View.VISIBLE);
                    else
                        mRequestRollbackTimell.setVisibility(View.GONE);
                } else {
                    mGroupInfoll.setVisibility(View.GONE);
                }

                break;
            case 2:
                mGroupInfoll.setVisibility(View.GONE);

                // Presale orders show the pay type row. Their advance sections are left as the
                // presale helpers set them.
                mPayTypell.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void bindOrderInfo(OrderItemBean orderResp) {
        // Returns before touching any view when the bound views are null, or when the response or
        // its model is null.
        if (mUserName == null) return;
        if (orderResp == null || orderResp.model == null) return;
        mUserName.setText(orderResp.model.recName);
        recMobile = orderResp.model.recMobile;
        mUserTel.setText(recMobile);
        mReceiverAddr.setText(orderResp.model.recAddress);
        mStoreName.setText(orderResp.model.storeName);
        mProductTotalPrice.setText("￥" + orderResp.model.goodsMoney);

        // An empty postage value is shown as "￥0.00" instead of the bare currency sign.
        if (DataUtils.isEmptyPrice(orderResp.model.postage)) {
            mExpressPrice.setText("￥0.00");
        } else {
            mExpressPrice.setText("￥" + orderResp.model.postage);
        }
        mCoupon.setText("￥" + orderResp.model.couponMoney);
        mOrderTotalPrice.setText("￥" + orderResp.model.totalMoney);
        mAdvancePay.setText("￥" + orderResp.model.deposit);
        mRestPayPrice.setText("￥" + orderResp.model.tail);

        if (TextUtils.isEmpty(orderResp.model.giftCoupon)) {
            mGiveGiftCouponRl.setVisibility(View.GONE);
        } else {
            mGiveGiftCouponRl.setVisibility(View.VISIBLE);
            mGiveGiftCoupon.setText(orderResp.model.giftCoupon);
        }

        mOrderStyle.setText(orderResp.model.typeValue);
        mPayType.setText(orderResp.model.buyTypeValue);
        mShipping.setText(orderResp.model.deliveryTypeValue);
        mOrderNumber.setText(orderResp.model.orderNo);
        mOrderDate.setText(orderResp.model.createTimeValue);

        // A presale order with buyType 2 shows firstOrderNo as its pay serial; every other order
        // shows orderNo.
        if (orderResp.model.type == 2 && orderResp.model.buyType == 2) {
            mPaySerialNo.setText(orderResp.model.firstOrderNo);
        } else {
            mPaySerialNo.setText(orderResp.model.orderNo);
        }
        mPayTime.setText(orderResp.model.payTimeValue);
        // The advance pay time reuses payTimeValue, the same value shown in the single pay time
        // row.
        mAdvancePaySerialNo.setText(orderResp.model.firstOrderNo);
        mAdvancePayTime.setText(orderResp.model.payTimeValue);

        mRestPaySerialNo.setText(orderResp.model.secondOrderNo);
        mRestPayTime.setText(orderResp.model.secondPayTimeValue);
        mSendProductTime.setText(orderResp.model.deliveryTimeValue);
        mReceivedProductTime.setText(orderResp.model.settleTimeValue);
        mOrderCloseReason.setText(orderResp.model.closeReason);
        mRequestRollbackTime.setText(orderResp.model.applyRefundTimeValue);
        logisticsCode = orderResp.model.logisticsCode;

        mAdvanceTime.setText(orderResp.model.presaleTime);
        mRestPayDate.setText(orderResp.model.tailPayTime);
        mPlanSendTime.setText(orderResp.model.preDeliveryTime);

        // Stored for the express click, which forwards it to InputLogisticsActivity.
        deliveryType = orderResp.model.deliveryType;

        // 订单状态
        updateStatusView(orderResp);
        // Must run after updateStatusView, since it overrides rows the status branches and presale
        // helpers set.
        updateTypeView(orderResp);
    }

    private void copyText(TextView text) {
        // The text is trimmed before copying, so leading and trailing spaces never reach the
        // clipboard.
        String content = text.getText().toString().trim();

        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        assert clip != null;
        // The clip is given a null label and holds plain text only.
        clip.setPrimaryClip(ClipData.newPlainText(null, content));
        if (clip.hasPrimaryClip()) {
            clip.getPrimaryClip().getItemAt(0).getText();
        }
        // Empty text is still put on the clipboard; only the success toast is skipped.
        if (!content.isEmpty()) {
            ToastUtils.show(ResourceHelper.getString(R.string.copy_success));
        }
    }

    private void openLogistics(String logisticsNumber) {
        Intent intent = new Intent(this, LogisticsActivity.class);
        // The URL is built from the number passed in, which is the logisticsCode field stored by
        // bindOrderInfo.
        String url = DataUtils.getLogisticsUrl(logisticsNumber);
        intent.putExtra("url", url);
        intent.putExtra("title_name", "快递查询");
        if (orderItem != null) {
            // Only the first goods item's image and quantity are passed, and only when the goods
            // list is non-empty.
            if (orderItem.goodsInfo != null && orderItem.goodsInfo.size() > 0) {
                intent.putExtra("goods_img", orderItem.goodsInfo.get(0).img);
                intent.putExtra("goods_num", orderItem.goodsInfo.get(0).num);
            }
        }
        // The company and tracking number are read from the stored model.
        intent.putExtra("order_company", orderItem.logisticsCompany);
        intent.putExtra("logistics_number", orderItem.logisticsCode);
        startActivity(intent);
    }

    private void openInviteGroup() {
        Intent intent = new Intent(this, InviteGroupActivity.class);
        // Without groupInfo the screen is started with no link extra.
        if (orderItem.groupInfo != null)
            intent.putExtra("invitate_group_qrcode", orderItem.groupInfo.link);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views or refetching after
        // the screen is gone. The unregister uses the same key as the registration in initLayout.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getInstance().unregister(this, "etup_status_refresh");
    }

    @Override
    public void onEvent(Event event) {
        // Both the event name and code 2 must match. The refetch shows the loading view but,
        // unlike requestData, sends no read request.
        if ("etup_status_refresh".equals(event.type.getName()) && event.code == 2) {
            showLoading();
            OrderModel.doGetOrderDetail(this, orderId, orderType);
        }
    }
}
