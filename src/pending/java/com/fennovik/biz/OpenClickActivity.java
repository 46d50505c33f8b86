package com.fennovik.biz;

import android.app.Activity;

/** Placeholder for the notification-open screen BizJPushMessageReceiver starts; WP19 replaces it. */
public class OpenClickActivity extends Activity {
}
