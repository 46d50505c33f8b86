/*
 * Tests the order search screen as the eTUP orders list opens it. setUp starts EtupPath's server
 * and opens SearchActivity with From set to "order_fragment". Each test types a keyword, submits
 * it with the IME search action and idles, then reads the list texts or the latest toast through
 * EtupPath helpers.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    private StandInServer server;
    /**
     * Opened again in every setUp, after the server is running.
     */
    private SearchActivity screen;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
        // the search icon of the eTUP orders screen
        screen = open(SearchActivity.class, intent(SearchActivity.class).putExtra("From", "order_fragment"));
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    private void search(String keyword) {
        EditText field = screen.findViewById(R.id.searchET);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling after each submit lets the blank-keyword test read the toast straight away, since
        // it does no await.
        EtupPath.idle();
    }

    @Test
    public void theOrdersHoldingTheKeywordShow() throws Exception {
        search("榨汁杯");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Each row text is a label, a newline and the order number. After one match appears, the
        // checks below require a second group-buy order and exclude an ordinary order.
        await(() -> texts(list).contains("团购订单：\nET202405040004"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("团购订单：\nET202405050005"));
        assertFalse(shown.contains("普通订单：\nET202405030003"));
    }

    @Test
    public void aBlankKeywordIsNotSearched() throws Exception {
        search("");
        assertEquals("请输入搜索关键词", EtupPath.toast());
    }
}
