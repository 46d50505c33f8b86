package com.fennovik.biz.ui.activities;

import static net.StandIn.awaitMain;
import static net.StandIn.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.cart.dialog.PrivacyPolicyDialog;
import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.fennovik.biz.R;

/**
 * The privacy policy over the main screen, against the back-end stand-in. A class of its own: the download
 * library keeps its service and tasks for the JVM, and a download a test leaves running holds up the next test's.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static long policies(MainActivity main) {
        return main.getFragmentManager().getFragments().stream().filter(f -> "PrivacyPolicy".equals(f.getTag())).count();
    }

    /** One policy is open and its PDF shows. */
    private static boolean policyShown(MainActivity main) {
        return policies(main) == 1 && main.getFragmentManager().findFragmentByTag("PrivacyPolicy").getView()
                .findViewById(R.id.loading_view).getVisibility() == View.GONE;
    }

    /**
     * START-11: the policy's PDF comes from the set host and shows; both ticks are needed; the consent is kept.
     * The screen is rebuilt (a rotation) while the policy is open: one policy shows, with its consent.
     */
    @Test
    public void thePrivacyConsentIsRecordedOnceBothSectionsAreTicked() throws Exception {
        ActivityController<MainActivity> controller = standIn.login("31001", "123456", "1").open("/app/Main", MainActivity.class);
        awaitMain(() -> policyShown(controller.get()));   // downloaded and shown
        MainActivity main = controller.recreate().get();
        awaitMain(() -> policyShown(main));
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) main.getFragmentManager().findFragmentByTag("PrivacyPolicy");
        View content = dialog.getDialog().getWindow().getDecorView();

        tap(content.findViewById(R.id.iv_section0));
        tap(content.findViewById(R.id.tv_confirm));
        assertTrue(dialog.getDialog().isShowing());
        tap(content.findViewById(R.id.iv_section1));
        tap(content.findViewById(R.id.tv_confirm));

        awaitMain(() -> policies(main) == 0);
        // the consent is posted as the dialog closes: the server has it once the request is in
        awaitMain(() -> "false".equals(String.valueOf(
                standIn.askQuietly("front/login/privacyPolicyLog/hasPpl", MainActivityTest.CONSENT).get("model"))));
    }
}
