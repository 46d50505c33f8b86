package router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.util.ContextHolder;

/**
 * The app's entry to ARouter. init() hands ARouter its route tables (the app's group "app" and
 * ARouter's own service routes) through ARouter's route-list cache, so ARouter loads them
 * without scanning the APK's dex files (which it could not do for Kotlin screens without the
 * annotation processor, nor where no dex exists).
 */
public class RouterNavigator {

    /** The route roots and provider tables ARouter would find in the dex files. */
    static final Set<String> ROUTE_CLASSES = new HashSet<>(Arrays.asList(
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$app",
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$arouterapi",
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$arouterapi"));

    private static final RouterNavigator INSTANCE = new RouterNavigator();

    public static void init(Application application) {
        ContextHolder.init(application);
        SharedPreferences cache = application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
        cache.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTE_CLASSES).commit();
        // Marks this version's list as current, so ARouter reads the list instead of scanning.
        if (PackageUtils.isNewVersion(application)) {
            PackageUtils.updateVersion(application);
        }
        ARouter.init(application);
    }

    public static RouterNavigator getInstance() {
        return INSTANCE;
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard route(String path) {
        return build(path);
    }

    /** Fills the activity's @Autowired fields from its intent extras. */
    public void register(Activity activity) {
        ARouter.getInstance().inject(activity);
    }
}
