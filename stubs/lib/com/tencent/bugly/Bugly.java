// Stand-in for the Bugly SDK's entry class (com.tencent.bugly:crashreport_upgrade, which no registry serves). Its crash
// reporting part is served (com.tencent.bugly:crashreport), so this hands on to CrashReport; the upgrade and hot-fix
// part (Beta) is a plain stand-in.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        CrashReport.initCrashReport(context, appId, isDebug);
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }
}
