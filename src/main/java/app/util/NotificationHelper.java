/*
 * Checks the app-wide notification permission through the context ContextHolder keeps, and opens
 * the system page where the user can change it.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets this app post notifications, and the settings page to change it. */
public class NotificationHelper {

    public static boolean isNotificationEnabled() {
        // Relies on ContextHolder having been set at start.
        return NotificationManagerCompat.from(ContextHolder.get()).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // Android 8.0 and later have a per-app notification page that takes the package as an
        // extra; older versions fall back to the app's details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
