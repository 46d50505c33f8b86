/*
 * Checks which activities AppController finishes. finishWorkOrderActivities finishes
 * WorkOrderProbeActivity but leaves a plain Activity running, and moves the current route from
 * "/app/WorkOrderEdit" to "/app/WorkOrder". Starting LoginActivityProbe by itself finishes the
 * earlier screen and becomes the top activity. finishAllActivities then finishes the login screen
 * too.
 */
package com.fennovik.biz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens AppController tracks, and which of them it finishes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Empty subclasses that differ only by their class names.
     */
    public static class WorkOrderProbeActivity extends Activity {
    }

    public static class LoginActivityProbe extends Activity {
    }

    @Test
    public void workOrderScreensCloseAloneAndTheLoginScreenClosesAllOthers() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Activity workOrder = Robolectric.buildActivity(WorkOrderProbeActivity.class).setup().get();
        AppController.getInstance().setCurrentRoute("/app/WorkOrderEdit");

        AppController.getInstance().finishWorkOrderActivities();
        assertTrue(workOrder.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals("/app/WorkOrder", AppController.getInstance().getCurrentRoute());

        // No finish call is made here: creating the login screen is what finishes home.
        Activity login = Robolectric.buildActivity(LoginActivityProbe.class).setup().get();
        assertTrue(home.isFinishing());
        assertSame(login, AppController.getInstance().getTopActivity());

        AppController.getInstance().finishAllActivities();
        assertTrue(login.isFinishing());
    }
}
