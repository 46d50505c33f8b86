/*
 * Checks that RouterNavigator.init leaves ARouter able to resolve routes. After init, ARouter's
 * built-in service resolves. A path added to the app group's table completes to its activity class
 * and the ACTIVITY type. A path that names a class missing from the build fails with
 * NoRouteFoundException.
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterNavigatorTest {

    /** Stands for a @Route screen in the table. */
    public static class ProbeActivity extends Activity {
    }

    @Before
    public void init() {
        // JUnit runs this before each test, so both tests start with ARouter set up by init.
        RouterNavigator.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initLoadsTheRouteTablesWithoutScanningDexFiles() {
        // ARouter's own service route is found only through the tables init hands over
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }

    @Test
    public void aPathOfTheAppGroupLeadsToItsActivityAndAPathWithoutAClassToNone() {
        // PATHS is a static table shared by every test in the run, so these two entries are taken
        // out again in the finally block even when an assert fails.
        ARouter$$Group$$app.PATHS.put("/app/probe", ProbeActivity.class.getName());
        ARouter$$Group$$app.PATHS.put("/app/absent", "com.fennovik.biz.ui.activities.NoSuchActivity");
        try {
            // The group is registered only after both paths are in its table, so completion can
            // find them.
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
            Postcard probe = RouterNavigator.getInstance().build("/app/probe");
            // Completion fills in the postcard's destination and type from the route table; build
            // alone leaves them unset.
            LogisticsCenter.completion(probe);
            assertEquals(ProbeActivity.class, probe.getDestination());
            assertEquals(RouteType.ACTIVITY, probe.getType());
            try {
                LogisticsCenter.completion(RouterNavigator.getInstance().build("/app/absent"));
                fail("a path whose class is not in the build has no route");
            } catch (NoRouteFoundException expected) {
                // the screen is not in this build
            }
        } finally {
            ARouter$$Group$$app.PATHS.remove("/app/probe");
            ARouter$$Group$$app.PATHS.remove("/app/absent");
        }
    }
}
