/*
 * Drives the recommender-invitation screen under Robolectric against a StandInServer that is
 * started fresh for each test. It checks the store name and number, the QR code image, the rule
 * page address and the store picture. It then checks the timed unlock of the invitation button.
 * Robolectric's main looper runs on a virtual clock, so idleFor moves the six-second reading
 * countdown forward in steps of three and four seconds without any real waiting. The activity
 * reads from the server, so setUp must start the server before any activity is built, and tearDown
 * settles pending work before it stops the server.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.widget.web.XWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendInvitationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server runs before any activity is built, because the screen loads its store fields
        // as soon as setup() runs.
        server = ShareScreens.startServerAsStoreKeeper();
    }

    @After
    public void tearDown() {
        // ShareScreens.settle runs before stop, so whatever it waits on finishes while the server
        // still answers.
        ShareScreens.settle();
        server.stop();
    }

    private static String text(RecommendInvitationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePosterUnlocksAfterSixSecondsOfReadingAndGoesToTheShareScreen() throws Exception {
        // 生意 › 推荐官邀约 opens the screen with a plain intent
        RecommendInvitationActivity screen = Robolectric.buildActivity(RecommendInvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendInvitationActivity.class)).setup().get();
        assertEquals("专卖店名称：城东示范店", text(screen, R.id.billNameTV));
        assertEquals("专卖店编号：31001", text(screen, R.id.billIdTV));
        assertEquals("请认真阅读（6秒）", text(screen, R.id.invitationBtn));
        View button = screen.findViewById(R.id.invitationBtn);
        // the stand-in's mini-program code for this store shows on the poster
        SimpleDraweeView code = screen.findViewById(R.id.billQrView);
        // The code image is polled rather than asserted at once, because it arrives
        // asynchronously.
        ShareScreens.await(() -> code.getHierarchy().hasImage());
        // and the rule image and the store picture come from the host the setting names
        assertTrue(((XWebView) screen.findViewById(R.id.myWebView)).getUrl().startsWith(server.baseUrl() + "miniAPP/referrals_rule.jpg?"));
        ShareScreens.await(((SimpleDraweeView) screen.findViewById(R.id.billImgView)).getHierarchy()::hasImage);

        button.performClick();
        // After three virtual seconds the countdown is still running, so the click starts nothing
        // and the button stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, button.getVisibility());

        // Four more seconds make seven in total, which is past the six-second reading time, so the
        // label changes to the poster text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("生成邀约海报", text(screen, R.id.invitationBtn));

        button.performClick();
        // After the second click the share layout shows, the button hides and ShareActivity is
        // launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareLayout).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }
}
