// Stand-in for the Bugly crash-report service (com.tencent.bugly:crashreport). The served SDK reaches its host and,
// on an uncaught exception, collects logs and ends the process; here a crash report is a service that cannot be
// had, so this keeps the user data it is given and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final Map<String, String> userData = new HashMap<>();

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}
