/*
 * Pull-to-refresh layout that supplies its own header view and registers itself as one of its own
 * UI handlers, so the frame's refresh callbacks drive the header's labels, arrow animation and
 * last-update time. initView inflates the header, installs the arrow drawable, attaches header and
 * handler, and builds the preferences key. The time of each completed refresh is written to shared
 * preferences and read back when the next pull is prepared. Position changes go to an optional
 * distance listener and switch the status label as the pull crosses the refresh offset.
 */
package com.drabetia.common.widget.pullToRefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetia.common.R;

import drawable.RefreshArrowDrawable;
import refresh.RefreshUIHandler;
import indicator.PtrIndicator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullHeaderView extends PtrFrameLayout implements RefreshUIHandler {

    private TextView statusText;
    private TextView lastTimeText;
    private ImageView arrowView;
    private RefreshArrowDrawable arrowDrawable;

    /**
     * Header height, cached on the first position change and then used as the divisor for the
     * arrow scale.
     */
    private int refreshHeight;
    /**
     * Set the first time the scale is at or below 0.2; nothing here clears it.
     */
    private boolean imgScaled;

    protected SharedPreferences prefs;

    /**
     * The datetime of the last time the Pull_To_Refresh list was updated.
     */
    protected Date lastUpdateDate;
    protected DateFormat dateFormat;

    protected boolean showLastUpdate = true;

    /**
     * The key used to save the 'last updated' time in the {@link SharedPreferences}.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";

    private Context context;

    public PullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PullHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View header = View.inflate(getContext(), R.layout.pull_headerview_layout, null);
        statusText = (TextView) header.findViewById(R.id.status_test);
        lastTimeText = (TextView) header.findViewById(R.id.last_time_view);

        arrowView = (ImageView) header.findViewById(R.id.ptr_rotate_arrow);
        arrowDrawable = new RefreshArrowDrawable();
        arrowDrawable.setColor(-0x99999A);
        arrowView.setImageDrawable(arrowDrawable);

        setRatioOfHeaderHeightToRefresh(1f);
        setHeaderView(header);

        // Registering itself means the callbacks below run alongside any other handlers added to
        // this frame.
        addUIHandler(this);

        dateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.getDefault());
        // Mode 0 is Context.MODE_PRIVATE. The hosting context's simple class name is appended to
        // the key, so an activity class MainActivity gives LAST_UPDATE_TIMEMainActivity and each
        // screen keeps its own time.
        prefs = this.context.getSharedPreferences("HeaderView", 0);
        lastUpdateKey += this.context.getClass().getSimpleName();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // In this mode only the release-to-refresh label is shown; otherwise the stored time is
        // loaded and the pull-to-refresh label is shown.
        if (frame.isPullToRefresh()) {
            statusText.setText("松开刷新...");
        } else {
            // With no stored value the current time is the default, so the first pull shows the
            // present time.
            lastUpdateDate = new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis()));
            lastTimeText.setText(dateFormat.format(lastUpdateDate));
            statusText.setText("下拉刷新...");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        statusText.setText("正在刷新");
        arrowDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if(prefs != null){
            // The time stored here is what the next onUIRefreshPrepare reads back.
            prefs.edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        }
        arrowDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPos();
        final int lastPos = ptrIndicator.getLastPos();

        if (distanceListener != null) {
            distanceListener.onDistanceChanged(currentPos);
        }

        if (refreshHeight == 0) {
            refreshHeight = ptrIndicator.getHeaderHeight();
        }

        // Progress relative to the cached height, capped at 1: with refreshHeight 200, currentPos
        // 100 gives 0.5 and currentPos 300 gives 1.
        float scale = currentPos * 1.0f / refreshHeight;
        if (scale > 1) {
            scale = 1f;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // Small pulls are floored once: currentPos 30 of 200 gives 0.15, which applies 0.2 the
            // first time, and later values above 0.2 pass through unchanged.
            if (!imgScaled && scale <= 0.2) {
                imgScaled = true;
                float s = 0.2f;
                setImgScale(s);
            }

            if (scale > 0.2) {
                setImgScale(scale);
            }
        }

        // status 2: the refresh is being prepared
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Reached when the pull crosses back below the offset, e.g. offset 150 with lastPos
            // 160 and currentPos 140; only while touched does the label revert to pull-to-refresh.
            if (isUnderTouch && status == 2) {
                statusText.setText("下拉刷新...");
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // The mirror case crosses upward, e.g. lastPos 140 to currentPos 160, and switches the
            // label to release-to-refresh.
            if (isUnderTouch && status == 2) {
                statusText.setText("松开刷新...");
            }
        }
    }

    private void setImgScale(float s) {
    }

    private OnRefreshDistanceListener distanceListener;
    public void setOnRefreshDistanceListener(OnRefreshDistanceListener listener) {
        distanceListener = listener;
    }

    /**
     * Receives the raw current header offset on every position change, before any scaling.
     */
    public interface OnRefreshDistanceListener {
        void onDistanceChanged(int distance);
    }
}
