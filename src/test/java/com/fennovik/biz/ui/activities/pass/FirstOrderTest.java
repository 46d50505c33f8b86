/*
 * Checks that the first-order screen fills in its store name, order time and amount from the
 * server's reply, and that the toolbar's back button finishes the screen. Each test gets a new
 * StandInServer with the default store keeper logged in through PassPath, and stops it again
 * afterwards.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import server.StandInServer;

/** PASS-2: mission 1 shows the store's first order: organ, date and amount. */
@RunWith(RobolectricTestRunner.class)
public class FirstOrderTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PassPath.startAndLogIn();
    }

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    private static String text(FirstOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstOrderAndBackCloses() throws Exception {
        FirstOrderActivity screen = Robolectric.buildActivity(FirstOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstOrderActivity.class)).setup().get();

        // The name arrives asynchronously, so await runs the main looper until it matches or fails
        // after 10 s. The time and amount are read only after that.
        await(() -> "城东示范店".equals(text(screen, R.id.name_tv)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1767225600000L), text(screen, R.id.order_time));
        assertEquals("12,800.50", text(screen, R.id.order_amount));

        PassPath.click(screen.findViewById(R.id.toolbar_back));
        // isFinishing being true shows that the back tap called finish on the activity.
        assertTrue(screen.isFinishing());
    }
}
