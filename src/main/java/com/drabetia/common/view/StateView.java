package com.drabetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drabetia.common.R;

/**
 * Covers a screen's content while it loads (state 1), when it has nothing to show (state 2) or
 * when loading failed (state 3); the error state's retry button goes back to loading and calls
 * the listener.
 */
public class StateView extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private OnDisConnectViewListener listener;

    public interface OnDisConnectViewListener {
        void onDisConnectViewClick();
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_state, this, true);
        loadingView = findViewById(R.id.state_loading);
        emptyView = findViewById(R.id.state_empty);
        errorView = findViewById(R.id.state_error);
        findViewById(R.id.state_retry).setOnClickListener(v -> retry());
        // Swallows touches so the content under a shown state cannot be tapped.
        setClickable(true);
        setViewState(STATE_LOADING);
    }

    public void setViewState(int state) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }

    public void setState(int state) {
        setViewState(state);
    }

    public void setStatus(int state) {
        setViewState(state);
    }

    public void setOnDisConnectViewListener(OnDisConnectViewListener listener) {
        this.listener = listener;
    }

    private void retry() {
        setViewState(STATE_LOADING);
        if (listener != null) {
            listener.onDisConnectViewClick();
        }
    }
}
