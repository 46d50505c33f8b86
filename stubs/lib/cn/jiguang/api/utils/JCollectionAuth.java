// Stand-in for the JPush core's data-collection consent switch (cn.jiguang.api.utils.JCollectionAuth), which no
// registry serves. The local push stand-in collects nothing; it only keeps the switch.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
