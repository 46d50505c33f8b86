/*
 * Opens the lock-stock screen for goods 304 with intent_type 1, changes the stock of its type rows
 * and checks what is returned to the caller and what is kept. openLockStock waits until the type
 * list has rows, so each test starts from a loaded screen, and stockOf reads the stock field of
 * one row by its position. Saving is proved by opening the screen again, which loads the stock
 * anew from the server started in setUp. Each test starts its own server and stops it in tearDown.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.row;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LockStockTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** 锁库存 of a goods row of the 售卖中 tab, as GoodsManageActivity opens it. */
    private static LockStockActivity openLockStock(long goodsId) throws InterruptedException {
        LockStockActivity screen = open(LockStockActivity.class,
                intent(LockStockActivity.class).putExtra("goods_id", goodsId).putExtra("intent_type", 1));
        RecyclerView types = screen.findViewById(R.id.recyclerview);
        await(() -> !texts(types).isEmpty());
        return screen;
    }

    private static EditText stockOf(LockStockActivity screen, int type) {
        // type is the adapter position of the row: 0 is the first type, 1 the second.
        return row(screen.findViewById(R.id.recyclerview), type).findViewById(R.id.stock_num);
    }

    @Test
    public void eachTypesStockIsChangedSavedAndReturned() throws Exception {
        LockStockActivity screen = openLockStock(304);
        assertTrue(texts(screen.findViewById(R.id.recyclerview)).contains("黑色~500ml"));
        assertEquals("10", stockOf(screen, 0).getText().toString());
        // Row 0 starts at 10, so one tap on reduce makes it 9, while row 1 is typed directly as 7.
        click(row(screen.findViewById(R.id.recyclerview), 0).findViewById(R.id.reduce));
        stockOf(screen, 1).setText("7");
        click(screen, R.id.submit);
        await(screen::isFinishing);

        assertEquals("保存成功", EtupPath.toast());
        // Result code 4 and the goods_lock_stock_item extra are what the caller receives;
        // whitespace is stripped so the JSON check does not depend on formatting.
        assertEquals(4, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("goods_lock_stock_item");
        assertTrue(saved, saved.replaceAll("\\s", "").contains("\"stock\":9"));

        // The reopened screen reads its stock back from the server, so 9 and 7 show that both rows
        // were saved.
        LockStockActivity again = openLockStock(304);
        assertEquals("9", stockOf(again, 0).getText().toString());
        assertEquals("7", stockOf(again, 1).getText().toString());
    }

    @Test
    public void aFailedSaveClosesTheProgressSoItCanBeRetried() throws Exception {
        LockStockActivity screen = openLockStock(304);
        // Stopping the server before submitting makes the save request fail.
        server.stop();
        click(screen, R.id.submit);
        await(() -> "服务器返回异常".equals(EtupPath.toast()));
        // An empty fragment list means the progress fragment was dismissed after the failure, so
        // the user can submit again.
        await(() -> screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aStockOfMoreThanFiveDigitsIsRefused() throws Exception {
        LockStockActivity screen = openLockStock(304);
        stockOf(screen, 0).setText("123456");
        // The warning toast appears as soon as the value is typed, before any submit.
        assertEquals("当前设置的值过大，请重新设置", EtupPath.toast());
        click(screen, R.id.submit);
        await(screen::isFinishing);
        // A freshly opened screen still shows 10, so the six-digit value was not saved even though
        // submitting finished the screen.
        assertEquals("10", stockOf(openLockStock(304), 0).getText().toString());
    }
}
