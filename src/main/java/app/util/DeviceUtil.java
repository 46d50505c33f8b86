/*
 * Reports OS and hardware details from android.os.Build. It detects HarmonyOS by reflecting on a
 * Huawei system class, and when that class is found, getOsVersion reports a version read from a
 * system property through the hidden SystemProperties class. Reflection failures are caught, so on
 * other devices the calls fall back to the Android values or to the given default. getOSVersion
 * and getDeviceDisplay are aliases.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtil {

    public static String getOsVersion() {
        // The default label is "Android " plus the release string; it is replaced only when the
        // HarmonyOS check succeeds.
        String rtn = "Android " + android.os.Build.VERSION.RELEASE;
        if (isHarmonyOs()) {
            rtn = "HarmonyOS " + getHarmonyVersion();
        }
        return rtn;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // The class object is passed as the receiver of a static method, where it is ignored.
            // A null or empty value falls back to defaultValue.
            value = (String) get.invoke(clz, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isHarmonyOs() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // Any failure, including a missing class or a null brand, returns false.
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }


    public static String getOSVersion() {
        return getOsVersion();
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceDisplay() {
        return getDisplayVersion();
    }

    /** The device's ANDROID_ID (per app signing key and user). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
