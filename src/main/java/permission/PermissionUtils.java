/*
 * Forwards permission checks, requests and request results to PermissionHelper, so callers of this
 * class get exactly its behaviour. Callback adds nothing to PermissionHelper.Callback.
 */
package permission;

import android.app.Activity;
import android.content.Context;

/** Another name for permission.PermissionHelper. */
public class PermissionUtils {

    public interface Callback extends PermissionHelper.Callback {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionHelper.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        PermissionHelper.requestPermissions(activity, rationale, requestCode, permissions);
    }

    /**
     * This and handleResult make the same call to handleRequestResult. The receivers pass through
     * unchanged for PermissionHelper to notify.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        PermissionHelper.handleRequestResult(requestCode, permissions, grantResults, receivers);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        PermissionHelper.handleRequestResult(requestCode, permissions, grantResults, receivers);
    }
}
