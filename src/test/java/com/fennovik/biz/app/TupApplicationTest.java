/*
 * Checks that Robolectric creates the manifest's application as TupApplication. Its startup must
 * register the application with AppController and ContextHolder and make CacheStore usable.
 * AppController's top activity must also follow screens as they are created and destroyed.
 */
package com.fennovik.biz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.ContextHolder;
import net.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class TupApplicationTest {

    @Test
    public void theManifestApplicationStartsAndTracksScreens() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TupApplication);
        assertSame(app, AppController.Companion.getApplication());
        assertSame(app, ContextHolder.get());
        // A put and get round trip shows CacheStore was initialised at startup.
        CacheStore.getInstance().putString("k", "v");
        assertEquals("v", CacheStore.getInstance().getString("k"));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppController.getInstance().getTopActivity());
        // Destroying the top screen makes the earlier one the top activity again.
        second.pause().stop().destroy();
        assertSame(first.get(), AppController.getInstance().getTopActivity());
    }
}
