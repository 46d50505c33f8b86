/*
 * Checks the main screen against the back end reached through StandIn, which logs in with a given
 * account and employee group and then opens the screen by its route. Each test builds a new
 * StandIn in setUp and stops it in tearDown. Asynchronous results are waited for with awaitMain,
 * and dialogs are found by their title text through anyDialogShows and dialogShowing. The tests
 * cover which bottom tabs show, the e-mail gate in front of the order tab, the discount
 * confirmation, the first-run guide, the version offer and the return to login when the session
 * ends.
 */
package com.fennovik.biz.ui.activities;

import static net.StandIn.awaitMain;
import static net.StandIn.dialogShowing;
import static net.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import app.config.AuthHelper;
import net.CacheStore;
import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.HomeFragment;

/** The main screen as the login screen opens it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Consent body posted before the main screen is opened in the discount test; within this class
     * only that test uses it.
     */
    static final String CONSENT = "{\"operatorType\":1,\"clientUid\":\"31001\",\"privacyPolicyVersion\":\"2024-11-26\"}";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** START-9: a clerk's function codes give the business, classroom and me tabs, not the order tab. */
    @Test
    public void theTabsFollowTheAccountsFunctionCodes() throws Exception {
        // The third argument is the employee group; "0" matches the clerk's group that LoginTest
        // sees stored.
        MainActivity main = standIn.login("13800000011", "123456", "0").open("/app/Main", MainActivity.class).get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.hsyLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.classLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.meLayout).getVisibility());
        assertTrue(main.findViewById(R.id.hsyLayout).isSelected());
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
    }

    /** START-10: the order tab of a store whose e-mail is not active asks for the e-mail, then opens. */
    @Test
    public void theOrderTabWaitsForTheEmailToBeActivated() throws Exception {
        MainActivity main = standIn.login("31003", "222222", "1").open("/app/Main", MainActivity.class).get();
        main.findViewById(R.id.orderLayout).performClick();
        ShadowActivity shadow = shadowOf(main);
        // A one-slot array holds the intent, because the lambda can only write into an effectively
        // final holder. Each poll takes the next start-for-result, so any other start recorded
        // first is skipped until one targets EmailActiveActivity.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        awaitMain(() -> {
            asked[0] = shadow.getNextStartedActivityForResult();
            return asked[0] != null && asked[0].intent.getComponent().getClassName().equals(EmailActiveActivity.class.getName());
        });
        assertEquals(1, asked[0].requestCode);

        EmailActiveActivity gate = Robolectric.buildActivity(EmailActiveActivity.class, asked[0].intent).setup().get();
        ((EditText) gate.findViewById(R.id.email_et)).setText("qian@store.example");
        gate.findViewById(R.id.submit_button).performClick();
        awaitMain(gate::isFinishing);
        // Result code 2 from the gate, together with the server's user info now reporting
        // pIsEmailActive as true, shows the activation was submitted.
        assertEquals(2, shadowOf(gate).getResultCode());
        assertTrue(standIn.ask("front/user/info/v1", "{}").getAsJsonObject("model").get("pIsEmailActive").getAsBoolean());

        // The main screen selects the order tab only after it is handed result 2 for the request
        // it made.
        shadow.receiveResult(asked[0].intent, 2, null);
        assertTrue(main.findViewById(R.id.orderLayout).isSelected());
    }

    /** START-12: the discount-difference text can only be confirmed, and the confirmation is recorded. */
    @Test
    public void theDiscountDifferenceIsConfirmedAndRecorded() throws Exception {
        standIn.login("31001", "123456", "1").ask("front/login/privacyPolicyLog/addPpl", CONSENT);
        standIn.open("/app/Main", MainActivity.class);
        awaitMain(() -> StandIn.anyDialogShows("折扣差确认"));
        android.app.Dialog dialog = dialogShowing("折扣差确认");
        // Back does not dismiss the dialog; the button with id dialog_cancel is the one that
        // confirms it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        // The confirmation counts as recorded once getMyconfirm answers with a model.
        awaitMain(() -> standIn.askQuietly("manage-pub/manage-pub/discountConfirm/getMyconfirm", "{}").has("model"));
        assertFalse(dialog.isShowing());
    }

    /** START-13: the first run shows the two-step guide; after the second tap it is gone for good. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // Fresco shows the picture
    public void theGuideShowsTwoStepsOnTheFirstRunOnly() throws Exception {
        MainActivity main = standIn.login("31001", "123456", "1").open("/app/Main", MainActivity.class).get();
        View guide = main.findViewById(R.id.main_pop_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        awaitMain(((SimpleDraweeView) main.findViewById(R.id.main_pop_img)).getHierarchy()::hasImage);

        // The first tap moves to the second step and the guide stays visible; the second tap hides
        // it and stores MAIN_POS_GUID as true.
        main.findViewById(R.id.main_pop_img).performClick();
        assertEquals(View.VISIBLE, guide.getVisibility());
        main.findViewById(R.id.main_pop_img).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue((Boolean) CacheStore.getInstance().get("MAIN_POS_GUID", false));

        MainActivity again = standIn.open("/app/Main", MainActivity.class).get();
        // On a later open the guide layout is absent from the view tree, so findViewById returns
        // null rather than a hidden view.
        assertEquals(null, again.findViewById(R.id.main_pop_layout));
    }

    /** START-14: a store offered a newer version is told so when the main screen comes up. */
    @Test
    public void aNewerVersionIsOffered() throws Exception {
        standIn.login("31003", "222222", "1").open("/app/Main", MainActivity.class);
        awaitMain(() -> StandIn.anyDialogShows("发现新版本：5.11.0"));
        android.app.Dialog dialog = dialogShowing("发现新版本：5.11.0");
        // The version dialog has to carry both the release note and the update button.
        assertTrue(StandIn.textsOf(dialog.getWindow().getDecorView()).contains("优化开单流程"));
        assertTrue(StandIn.textsOf(dialog.getWindow().getDecorView()).contains("立即更新"));
    }

    /** The session ending (the logout event) takes the main screen back to the login screen. */
    @Test
    public void theLogoutEventGoesBackToLogin() throws Exception {
        MainActivity main = standIn.login("31001", "123456", "1").open("/app/Main", MainActivity.class).get();
        // Discards any start already recorded, so the next one read is the one the logout causes.
        nextStarted();

        AuthHelper.handleAuthError();
        awaitMain(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
