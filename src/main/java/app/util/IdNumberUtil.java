/*
 * Returns true only for a non-empty string of exactly 18 characters; the characters themselves are
 * not checked.
 */
package app.util;

import android.text.TextUtils;

public class IdNumberUtil {

    public static boolean isEighteenLength(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return id.length() == 18 ? true : false;
    }

}
