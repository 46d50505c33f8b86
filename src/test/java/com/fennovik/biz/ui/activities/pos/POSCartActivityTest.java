/*
 * Exercises the POS cart screen on a cart prepared before the activity is built: two of a 199
 * item, one of a 1299 item, and member 5001. The tests cover submitting for checkout, editing a
 * line's quantity and unit price, holding the cart, and deleting ticked lines and the member. Each
 * checks both the screen and the cart that PosSession.cart() returns, since the screen's changes
 * reach the stored cart asynchronously.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.row;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cart.PosCartManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSCartActivityTest {

    private StandInServer server;
    private POSCartActivity cart;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // Lines are added before the activity exists so its first load sees them; 2 × 199 + 1 ×
        // 1299 = 1697.00, the total asserted below.
        PosSession.addToCart("P1001", "净水器滤芯", "6901234567892", 199f, 2);
        PosSession.addToCart("P1002", "空气净化器", "6901234567809", 1299f, 1);
        boolean[] done = new boolean[1];
        // updateMember reports through its callback, so the activity is built only after the
        // member is attached.
        PosCartManager.getInstance().updateMember("5001", false, () -> done[0] = true);
        await(() -> done[0]);
        // the intent the scan screen's cart button builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POSCartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cart = Robolectric.buildActivity(POSCartActivity.class, intent).setup().get();
        list = cart.findViewById(R.id.recyclerview);
        row(list, R.id.product_title, 1);
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /**
     * Searches the whole window, so views outside the list, such as the member and total fields,
     * are found by id.
     */
    private String screen(int id) {
        return text(cart.getWindow().getDecorView(), id);
    }

    /** POS-8: the cart shows its lines, member and total; submitting makes the order and opens checkout. */
    @Test
    public void theCartIsSubmittedForCheckout() throws Exception {
        assertEquals("P1001-净水器滤芯", text(list.getChildAt(0), R.id.product_title));
        // product_unit_count holds the line total, 2 × 199 = 398.00, not the unit price.
        assertEquals("¥ 398.00", text(list.getChildAt(0), R.id.product_unit_count));
        assertEquals("王芳", screen(R.id.cartMemNameTV));
        assertEquals("13900001000", screen(R.id.cartMemPhoneTV));
        assertEquals("总价：¥ 1697.00", screen(R.id.cartAllPriceTV));

        tap(cart.findViewById(R.id.othersPayBtn));
        // The activity finishes after the order is made, so the started intent is read only once
        // isFinishing is true.
        await(cart::isFinishing);
        Intent pay = started();
        assertEquals(POSPayActivity.class.getName(), pay.getComponent().getClassName());
        // The checkout screen receives intent_type 0 and the order bean in intent_data.
        assertEquals(0, pay.getIntExtra("intent_type", -1));
        POSOrderDetailRes.ModelBean order = (POSOrderDetailRes.ModelBean) pay.getSerializableExtra("intent_data");
        assertEquals(1697f, order.totalMny, 0.001);
        assertEquals("王芳", PosSession.order(order.orderCode).memberName);
        // After the order is placed, the cart comes back empty.
        assertTrue(PosSession.cart().cartItemDataList.isEmpty());
    }

    /** POS-9: a line's + raises its quantity, the total follows and the cart keeps the new quantity; a typed unit
     *  price replaces the line's price. */
    @Test
    public void aLineIsEdited() throws Exception {
        View second = list.getChildAt(1);
        tap(second.findViewById(R.id.texing_plus));
        assertEquals("2", text(second, R.id.input_number));
        assertEquals("总价：¥ 2996.00", screen(R.id.cartAllPriceTV));
        // The screen changes at once but the stored cart later, so cartUntil waits for the stored
        // line to reach quantity 2.
        PosSession.cartUntil(c -> c.cartItemDataList.get(1).goodsNum == 2);

        tap(second.findViewById(R.id.product_price));
        android.app.Dialog price = shownDialog();
        ((android.widget.EditText) price.findViewById(R.id.priceET)).setText("1199.5");
        tap(price.findViewById(R.id.dialogSureBtn));
        // The typed 1199.5 times quantity 2 gives 2399.00 for the line.
        assertEquals("¥ 2399.00", text(second, R.id.product_unit_count));
        PosSession.cartUntil(c -> c.cartItemDataList.get(1).price == 1199.5f);
    }

    /** 挂单: the confirmed hold puts the cart aside and, three seconds on, goes back to scanning with a new cart. */
    @Test
    public void aHeldCartMakesRoomForANewOne() throws Exception {
        // The current operateId is kept to prove the cart after the hold is a different one.
        String held = PosCartManager.getInstance().getCachedModel().operateId;
        tap(cart.findViewById(R.id.toolbar_next));
        // Tapping dialog_cancel confirms the hold, as the cleared operateId then shows.
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        await(() -> PosCartManager.getInstance().getCachedModel().operateId == null);
        // The return to scanning comes later; 3000 ms of looper time lets it run before the toast
        // and started intent are read.
        PosSession.pass(3000);
        assertEquals("挂单成功", PosSession.toast());
        assertEquals(POSScanActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(cart.isFinishing());
        CartInfoRes.ModelDTO next = PosSession.cart();
        // The next cart has a new operateId, no lines and no member.
        assertNotEquals(held, next.operateId);
        assertTrue(next.cartItemDataList.isEmpty());
        assertNull(next.memberId);
    }

    /** In edit mode the ticked lines are deleted; the member is taken off after a confirmation. */
    @Test
    public void tickedLinesAndTheMemberAreRemoved() throws Exception {
        tap(cart.findViewById(R.id.editBtn));
        // editBtn turns on edit mode, which shows the delete button.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cartItemDelBtn).getVisibility());
        tap(list.getChildAt(0).findViewById(R.id.check_img));
        tap(cart.findViewById(R.id.cartItemDelBtn));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // After the confirmed delete the adapter drops to one line, and the stored cart also keeps
        // a single line, P1001.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("P1001", PosSession.cart().cartItemDataList.get(0).pCode);
        assertEquals(1, PosSession.cart().cartItemDataList.size());

        tap(cart.findViewById(R.id.cartMemDelView));
        // Taking off the member also needs confirmation; afterwards cartAddLayout shows again and
        // the stored cart has no memberId.
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        await(() -> cart.findViewById(R.id.cartAddLayout).getVisibility() == View.VISIBLE);
        assertNull(PosSession.cart().memberId);
    }
}
