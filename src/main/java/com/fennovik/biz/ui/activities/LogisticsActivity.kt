/*
 * initLayout fills the toolbar and the shipment header from intent extras, then loads the extra
 * url into the XWebView with JavaScript and DOM storage on. The WebViewClient shows the progress
 * bar while a page loads. onBackPressed, which the toolbar back also calls, steps back through
 * that page history before closing the screen.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.widget.web.XWebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 物流查询: the courier's tracking page ("url") of one shipment, under the order's first goods
 * (goods_img, goods_num), the courier company (order_company) and the tracking number
 * (logistics_number).
 */
class LogisticsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_logistics

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        // A missing title_name falls back to 物流详情. A missing company or number shows as an empty
        // value after its label, and a missing goods_num shows 共0件商品.
        findViewById<TextView>(R.id.toolbar_title)?.text = intent.getStringExtra("title_name") ?: "物流详情"
        findViewById<View>(R.id.toolbar_back)?.setOnClickListener { onBackPressed() }
        findViewById<SimpleDraweeView>(R.id.goods_image)?.setImageURI(intent.getStringExtra("goods_img"))
        findViewById<TextView>(R.id.goods_num_tv)?.text = "共${intent.getIntExtra("goods_num", 0)}件商品"
        findViewById<TextView>(R.id.expressCompany)?.text = "物流公司：${intent.getStringExtra("order_company") ?: ""}"
        findViewById<TextView>(R.id.expressCode)?.text = "运单编号：${intent.getStringExtra("logistics_number") ?: ""}"

        findViewById<XWebView>(R.id.webView)?.apply {
            settings?.javaScriptEnabled = true
            settings?.domStorageEnabled = true
            setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }

                // The tracking site's own links stay in this page.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning true tells the WebView not to load url itself, so the loadUrl here
                    // is what moves the page. Each such load joins the history that canGoBack
                    // sees.
                    view?.loadUrl(url)
                    return true
                }
            })
            loadUrl(intent.getStringExtra("url"))
        }
    }

    override fun requestData() {}

    override fun onBackPressed() {
        val webView = findViewById<XWebView>(R.id.webView)
        // Back first walks the web page history; only when there is none left does the screen
        // close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
