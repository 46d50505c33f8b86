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

    /** START-11: the policy's PDF comes from the set host and shows; both ticks are needed; the consent is kept. */
    @Test
    public void thePrivacyConsentIsRecordedOnceBothSectionsAreTicked() throws Exception {
        MainActivity main = standIn.login("31001", "123456", "1").open("/app/Main", MainActivity.class).get();
        awaitMain(() -> main.getFragmentManager().findFragmentByTag("PrivacyPolicy") != null);
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) main.getFragmentManager().findFragmentByTag("PrivacyPolicy");
        View content = dialog.getDialog().getWindow().getDecorView();
        awaitMain(() -> content.findViewById(R.id.loading_view).getVisibility() == View.GONE);   // downloaded and shown

        tap(content.findViewById(R.id.iv_section0));
        tap(content.findViewById(R.id.tv_confirm));
        assertTrue(dialog.getDialog().isShowing());
        tap(content.findViewById(R.id.iv_section1));
        tap(content.findViewById(R.id.tv_confirm));

        awaitMain(() -> !dialog.isAdded());
        // the consent is posted as the dialog closes: the server has it once the request is in
        awaitMain(() -> "false".equals(String.valueOf(
                standIn.askQuietly("front/login/privacyPolicyLog/hasPpl", MainActivityTest.CONSENT).get("model"))));
    }
}
