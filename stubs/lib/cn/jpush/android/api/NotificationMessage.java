// Stand-in for the JPush push service's notification (cn.jpush.android.api.NotificationMessage), which no registry
// serves: the title and text of a notification the user opened.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + "}";
    }
}
