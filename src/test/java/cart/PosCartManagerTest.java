/*
 * Runs the PosCartManager singleton against a MockWebServer from TestServer.startWithLogin, which
 * answers each request with the next enqueued response. Each test seeds the cached cart model with
 * an operateId, calls a cart operation with a completion callback, and waits on the main thread
 * through TestServer.awaitMain. A failure with code 1403 shows a dialog carrying the server's msg
 * and keeps operateId until the negative button dismisses it. Dismissing then clears operateId and
 * never runs the callback. A cart line with an empty qrCodes list is still sent. Both tests check
 * the request path.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;

import net.TestServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PosCartManagerTest {

    private MockWebServer server;
    /**
     * Set by the completion callbacks. It is a field because a lambda cannot assign a local.
     */
    private boolean done;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, shut down in tearDown.
        server = TestServer.startWithLogin();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aCartTakenOverElsewhereStopsTheEditAndDismissingItClearsTheCart() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        CartInfoRes.ModelDTO cart = new CartInfoRes.ModelDTO();
        cart.operateId = "op-7";
        // The seeded operateId is what the failure path must keep and then clear.
        PosCartManager.getInstance().setCachedModel(cart);
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"1403\",\"msg\":\"购物车正在其他设备上编辑\"}"));

        PosCartManager.getInstance().updateMember("M100", false, () -> done = true);
        // Waits until the error dialog exists, then drains the looper so its content is set before
        // it is read.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购物车正在其他设备上编辑", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The cart's operateId is still intact while the dialog is open.
        assertEquals("op-7", PosCartManager.getInstance().getCachedModel().operateId);
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(PosCartManager.getInstance().getCachedModel().operateId);
        // On this failure the completion callback is never run.
        assertFalse(done);
        // takeRequest returns the single request the call made.
        assertTrue(server.takeRequest().getPath().endsWith("changeMember2Cart"));
    }

    @Test
    public void aLineWithAnEmptyCodeListIsSent() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        CartInfoRes.ModelDTO cart = new CartInfoRes.ModelDTO();
        cart.operateId = "op-8";
        PosCartManager.getInstance().setCachedModel(cart);
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        CartInfoRes.SkusBean line = new CartInfoRes.SkusBean();
        // An empty list, not null, is the case under test.
        line.qrCodes = new ArrayList<>();

        PosCartManager.getInstance().changeProductInCart(line, () -> done = true);
        TestServer.awaitMain(() -> done);
        // An empty code list leaves qrCode null rather than filling it.
        assertNull(line.qrCode);
        assertTrue(server.takeRequest().getPath().endsWith("changeProduct2Cart"));
    }
}
