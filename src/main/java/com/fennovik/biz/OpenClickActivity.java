package com.fennovik.biz;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import common.Logger;

/**
 * Opened by BizJPushMessageReceiver when the user taps a push notification. The intent carries only the
 * notification's title (cn.jpush.android.NOTIFICATION_CONTENT_TITLE) and text (cn.jpush.android.ALERT), no message
 * extras to route by, so the tap leads to the message centre (/app/Message), where the message is listed; this
 * screen then closes.
 */
public class OpenClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.d("[OpenClickActivity] " + extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
                    + ": " + extras.getString("cn.jpush.android.ALERT"));
        }
        ARouter.getInstance().build("/app/Message").navigation(this);
        finish();
    }
}
