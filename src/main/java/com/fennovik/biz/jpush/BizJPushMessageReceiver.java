/*
 * Receives JPush SDK callbacks and passes tag, alias and mobile-number operation results to the
 * TipDialog singleton before calling the superclass handler. Only the alias result is posted to a
 * Handler rather than delivered inline, so TipDialog sees it after this callback returns. Opening
 * a notification launches OpenClickActivity, with the notification's title and content in a Bundle
 * under JPush's extra keys. Any failure while doing so is discarded, so the superclass still
 * receives the event.
 */
package com.fennovik.biz.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fennovik.biz.OpenClickActivity;

import push.TipDialog;

/**
 * Custom message receiver
 */
public class BizJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Used only as the log tag in onNotifyMessageOpened.
     */
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage jPushMessage) {
        // Looper.myLooper() is the calling thread's looper, so the TipDialog call is queued on
        // that same thread; it does not switch threads, and it needs a thread that has a looper.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                TipDialog.getInstance().onAliasOperatorResult(context, jPushMessage);
            }
        });
        // Runs at once, before the posted TipDialog call, which executes only after the current
        // message finishes.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {

        // Unlike alias results, tag-check results reach TipDialog synchronously, before the
        // superclass call.
        TipDialog.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {

        // Handled synchronously, like tag-check results.
        TipDialog.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        //打开自定义的Activity
        try {

            // An explicit intent for OpenClickActivity; title and content are stored under JPush's
            // own extra-key names.
            Intent i = new Intent(context, OpenClickActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            i.putExtras(bundle);
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
            // removes any activities above an existing OpenClickActivity in that task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
        // Reached even when building or starting the intent threw, because the catch above
        // discards every Throwable.
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

        // Same synchronous pattern as the tag-check and mobile-number results.
        TipDialog.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
