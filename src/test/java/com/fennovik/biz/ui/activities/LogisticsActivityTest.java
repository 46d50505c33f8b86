/*
 * Opens the tracking screen with the extras an order row passes and checks its header texts and
 * the page loaded in its web view. The goods count 2 is shown as 共2件商品, and the company and the
 * tracking number are shown behind their labels.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennovik.biz.R;
import com.fennovik.biz.widget.web.XWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Test
    public void theCourierPageOfTheTrackingNumberShowsUnderTheShipment() {
        // 查看物流 of an order row, as OrderAdapter opens it
        Intent intent = intent(LogisticsActivity.class)
                .putExtra("url", StringUtils.getExpressTrackUrl("SF1234567890"))
                .putExtra("goods_img", "http://127.0.0.1/images/goods/pan.png")
                .putExtra("goods_num", 2)
                .putExtra("order_company", "顺丰速运")
                .putExtra("logistics_number", "SF1234567890");
        LogisticsActivity screen = open(LogisticsActivity.class, intent);

        assertEquals("物流详情", text(screen, R.id.toolbar_title));
        assertEquals("共2件商品", text(screen, R.id.goods_num_tv));
        assertEquals("物流公司：顺丰速运", text(screen, R.id.expressCompany));
        assertEquals("运单编号：SF1234567890", text(screen, R.id.expressCode));
        // The expected URL is built by the same StringUtils call as the extra, so the check holds
        // whatever format that call produces.
        assertEquals(StringUtils.getExpressTrackUrl("SF1234567890"), ((XWebView) screen.findViewById(R.id.webView)).getUrl());
    }
}
