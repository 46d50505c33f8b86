/*
 * Shows one web page, taken from the intent extras, inside an embedded browser view with a toolbar
 * title, a progress bar and a tap-to-reload error panel. initLayout reads the extras, normalizes
 * the address, configures the view and installs the client callbacks before the first load. Those
 * callbacks toggle the progress bar and retry one failed load. For the "fms" jump type, they call
 * the page's window.login with the store code and login token once a same-host page finishes.
 * Navigation stays inside the view, downloads go to another app, and back steps through page
 * history before closing.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.model.MsgModel;
import com.fennovik.biz.widget.web.XWebView;

import common.Logger;
import app.config.BaseInfo;
import app.util.StringUtils;

public class RewardBrowserActivity extends BaseActivity implements MsgModel.SetReadListener {

    @BindView(R.id.tool_title)
    TextView mToolTitle;
    @BindView(R.id.right_next)
    LinearLayout mRightNext;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tool_webView)
    XWebView mWebView;
    @BindView(R.id.e_reload_layout)
    RelativeLayout mEReloadLayout;
    @BindView(R.id.e_image)
    ImageView mEImage;
    @BindView(R.id.e_text)
    TextView mEText;

    private String url;
    /**
     * Toolbar title used when the intent gives no title_name extra.
     */
    private String titleName = "浏览";
    /**
     * Jump type from the extras: "msg_notice" marks a message read on open, and "fms" triggers the
     * login script when a page finishes.
     */
    private String browserJumpName;

    /**
     * Pending file-chooser callback, answered and cleared by onActivityResult for request code
     * 100.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Allows one automatic reload after a load error; nothing here sets it back to true, so later
     * errors go straight to the reload panel.
     */
    protected boolean canRetry = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void requestData() {

    }

    /**
     * Only the URL is used: it is offered to whatever app handles ACTION_VIEW, and a failure such
     * as no matching app is ignored so the page stays open.
     */
    private void openDownloadUrl(
            String url,
            String userAgent,
            String contentDisposition,
            String mimetype,
            long contentLength) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            /* don't care */
        }
    }

    /**
     * Decides whether a finished page gets the login script: the page host must equal the
     * configured host, ignoring case, and the page scheme must be https or equal the configured
     * scheme. Example: configured http with a page on https on the same host gives true;
     * configured https with a page on http gives false; an empty address on either side gives
     * false. Ports and paths are not compared.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri expected = Uri.parse(url);
        Uri actual = Uri.parse(pageUrl);
        String host = expected.getHost();
        String scheme = actual.getScheme();
        if (host == null || !host.equalsIgnoreCase(actual.getHost()) || scheme == null) {
            return false;
        }
        return "https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(expected.getScheme());
    }

    /**
     * Acts only while the reload panel is visible, and reloads the configured address rather than
     * the one that failed.
     */
    private void reloadPage(View v) {
        if (mEReloadLayout.getVisibility() == View.VISIBLE
                && mWebView != null) {
            progressbar.setVisibility(View.VISIBLE);
            mEReloadLayout.setVisibility(View.INVISIBLE);
            mWebView.loadUrl(url);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            titleName = bundle.getString("title_name", titleName);
            browserJumpName = bundle.getString("browser_jump_name");

            String msg_id = bundle.getString("msg_id");
            // Marks the notice read on the server; the result comes back to
            // onSetSingleMsgReadResult.
            if ("msg_notice".equals(browserJumpName) && !StringUtils.isBlank(msg_id)) {
                MsgModel.doSetSingleMsgRead(this, msg_id);
            }
        }

        mRightNext.setVisibility(View.GONE);
        mToolTitle.setText(titleName);

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                url = url.trim();
            } else {
                url = "http://" + url.trim();
            }
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//默认缩放方式远
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放装置
        webSettings.setDisplayZoomControls(false);

        // JavaScript must be on for the window.login call made in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);//本地存储
        webSettings.setBlockNetworkImage(false);
        // App cache is capped at 8 MiB (8 * 1024 * 1024 bytes) in the app cache directory, while
        // LOAD_NO_CACHE below sends page loads to the network.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);//设置缓存路径
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //缓存使用的模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21, hence the version check.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        final WebChromeClient chromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(chromeClient);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Here url is the page that finished. The script call puts the store code and login
            // token inside single quotes.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressbar != null)
                    progressbar.setVisibility(View.GONE);
                if ("fms".equals(browserJumpName) && isSameOrigin(url)) {
                    view.loadUrl("javascript:window.login('" + BaseInfo.requireInstance().getStoreCode() + "','" + BaseInfo.requireInstance().getLoginToken() + "')");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressbar != null)
                    progressbar.setVisibility(View.VISIBLE);
            }

            // Here url is the activity field, so the retry reloads the configured address. The
            // first error reloads once; any later error hides the view and progress bar and shows
            // the reload panel.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (canRetry) {// retry once
                    canRetry = false;

                    if (mWebView != null && !TextUtils.isEmpty(url)) {
                        mWebView.loadUrl(url);
                    }
                } else {
                    progressbar.setVisibility(View.INVISIBLE);
                    mEReloadLayout.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
                Logger.log("WebViewActivity", "errorCode =" + errorCode
                        + "\n" + "description=" + description);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every navigation loads in this same view, and returning true stops the view from
            // handling it itself, so links never leave the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength));
        mEReloadLayout.setOnClickListener(view -> reloadPage(view));

        mWebView.loadUrl(url);

    }

    /**
     * For request code 100, passes the chosen Uri to a pending callback, or null when the pick was
     * cancelled or returned no data. It then clears the callback so it fires only once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (uploadCallback == null) return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history first and finishes only when there is no history
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Bound to R.id.back by the binding class, so the toolbar back button follows the same history
     * rule.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before destroy and the field is nulled; a view with
        // no parent skips all of this.
        if (null != mWebView && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onSetSingleMsgReadResult(EmptyRsp response, String msgId) {

    }
}
