package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.TreeMap;

import app.config.BaseInfo;

/**
 * The app's analytics events (Umeng): launch, page views with their duration, button clicks,
 * searches and filters. Each event carries the store and the employee who raised it.
 */
public class AnalyticsHelper {

    /** Title of the first screen that had one since the start; APP_Launch is sent with it once. */
    public static String firstPageTitle;

    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    private static Context appContext;

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }

    public static void initUmeng(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A new parameter map holding the common fields; the caller adds the event's own. */
    public TreeMap<String, String> createEventMap() {
        TreeMap<String, String> map = new TreeMap<>();
        BaseInfo info = BaseInfo.getInstance();
        map.put("store_code", valueOf(info.getStoreCode()));
        map.put("employee_code", valueOf(info.getEmployeeCode()));
        return map;
    }

    public TreeMap<String, String> getEventParams() {
        return createEventMap();
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context != null ? context : context(), eventId, params);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params);
    }

    /** An event with no screen of its own (the app going to the background). */
    public static void onEventDefault(String eventId, Map<String, String> params) {
        onEvent(context(), eventId, params);
    }

    private static Context context() {
        return appContext != null ? appContext : ContextHolder.get();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
