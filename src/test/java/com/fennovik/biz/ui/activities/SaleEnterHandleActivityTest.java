/*
 * Books a sale by product unique code on the manual-entry screen, which is opened directly against
 * an AreaSession server. enter types the code and taps the toolbar's next button. The first
 * booking shows a success dialog with the product name and code. A second booking of the same code
 * is refused by toast. An empty code is refused by toast with no dialog shown. setUp resets
 * ShadowToast so that latest-toast checks see only this test's toasts.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** SALE-7: booking a sale by the product's unique code, on the older screen launched directly. */
@RunWith(RobolectricTestRunner.class)
public class SaleEnterHandleActivityTest {

    private StandInServer server;
    private SaleEnterHandleActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
        // After the reset getTextOfLatestToast starts as null, and the first test waits for it to
        // become non-null.
        ShadowToast.reset();
        screen = open(SaleEnterHandleActivity.class, intent(SaleEnterHandleActivity.class));
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void enter(String code) {
        type(screen, R.id.edittext_roducts_code, code);
        click(screen, R.id.mRight_next);
    }

    @Test
    public void aUniqueCodeBooksItsProductOnceAndAgainIsRefused() throws Exception {
        assertEquals("手工录入", text(screen.getWindow().getDecorView(), R.id.mtitle));
        enter("U20190001");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog booked = ShadowDialog.getLatestDialog();
        View shown = booked.getWindow().getDecorView();
        assertEquals("录入成功", text(shown, R.id.msg_title));
        assertEquals("产品名称：净水滤芯套装", text(shown, R.id.msg_content));
        assertEquals("产品唯一码：U20190001", text(shown, R.id.msg_sub_content));

        // The dialog is closed before the second entry, so the refusal toast is the next result.
        click(shown.findViewById(R.id.msg_positive));
        enter("U20190001");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该产品唯一码已录入", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void noCodeSendsNothing() {
        enter("");
        assertEquals("请输入产品唯一码 !", ShadowToast.getTextOfLatestToast().toString());
        // No dialog opens, which matches the refusal toast shown for the empty code.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
