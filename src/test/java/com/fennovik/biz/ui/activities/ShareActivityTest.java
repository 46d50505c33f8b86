/*
 * Exercises ShareActivity under Robolectric with native graphics, so bitmaps hold real pixels that
 * can be saved and measured. Each test reaches the screen as a poster screen would, through
 * PosterLauncher.startPosterShare. It builds ShareActivity from the started intent and idles the
 * background HandlerThread that decodes the poster. setUp resets the statics that
 * ShareScreens.freshStart clears, and tearDown runs leftover main-looper posts. The tests cover
 * saving to the gallery, sharing without WeChat, WeChat's reply through WXEntryActivity, the
 * swipe-to-close gesture and recreation.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import thread.ThreadManager;
import wxshare.WxShareCallback;
import wxshare.WxShareHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the tap guard, FileProvider's folder cache and the photos folder path before each
        // test.
        ShareScreens.freshStart(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Drains the main looper; ShareScreens.settle explains why leaving posts behind breaks
        // later tests' clicks.
        ShareScreens.settle();
    }

    /** The poster screen calls PosterLauncher.startPosterShare; the share screen opens with the intent it starts. */
    private static ShareActivity openShare(String source) {
        // A bare Activity plays the poster screen; only the intent it starts is used.
        Activity poster = Robolectric.buildActivity(Activity.class).setup().get();
        // A 1200 by 1800 bitmap; the save test expects the stored image at 600 by 900, the same
        // 2:3 shape.
        Bitmap bitmap = Bitmap.createBitmap(1200, 1800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ShareActivity.PosterLauncher.startPosterShare(poster, bitmap, source);
        Intent started = shadowOf(poster).getNextStartedActivity();
        // Fails at once if the launcher started anything other than ShareActivity.
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        // the poster is decoded on the background thread
        shadowOf(ThreadManager.getHandler("fennovik_Background_HandlerThread").getLooper()).idle();
        return share;
    }

    @Test
    public void theReferralPosterIsSavedToTheGalleryAsA600PixelWideImage() throws Exception {
        // The source string decides the title and whether the save button is shown.
        ShareActivity share = openShare("RECOMMEND_INVITATION");
        assertEquals("邀请会员成为推荐官", ((TextView) share.findViewById(R.id.shareTitleTV)).getText().toString());
        View save = share.findViewById(R.id.shareToSaveAlbum);
        assertEquals(View.VISIBLE, save.getVisibility());

        // Saving finishes off the main thread, so the test waits for the success toast and then
        // expects exactly one bill_ file.
        save.performClick();
        ShareScreens.await(() -> "保存成功，请前往系统相册查阅".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = ShareScreens.photos("bill_");
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding the pixels.
        size.inJustDecodeBounds = true;
        byte[] png = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(png, 0, png.length, size);
        assertEquals(600, size.outWidth);
        assertEquals(900, size.outHeight);
    }

    @Test
    public void sharingToAFriendWithoutWeChatSaysSoAndKeepsTheScreen() {
        ShareActivity share = openShare("APP_DOWNLOAD_QR");
        // The app-download QR source hides the save button.
        assertEquals(View.GONE, share.findViewById(R.id.shareToSaveAlbum).getVisibility());

        // The Robolectric device has no WeChat app, so the helper shows the not-installed toast
        // instead of sharing, and the screen stays open.
        share.findViewById(R.id.shareToFriend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }

    @Test
    public void weChatsAnswerReachesTheShareScreenThroughWXEntryActivity() throws Exception {
        ShareActivity share = openShare("PROPAGANDA_POSTER");
        // WeChat took the request: the helper listens for its answer (the installed-app check is the device's)
        Method listen = WxShareHelper.class.getDeclaredMethod("registerReceiver", WxShareCallback.class);
        // registerReceiver is private, so reflection calls it to make the helper listen as it
        // would once WeChat accepts a request.
        listen.setAccessible(true);
        listen.invoke(new WxShareHelper(share), share);

        // WXEntryActivity only needs create to take an onResp call.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // A user-cancel answer must give the cancel toast and finish both the share screen and the
        // entry screen.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(answer);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void onlyADownwardSwipeOfMoreThan80PixelsClosesTheScreen() {
        ShareActivity share = openShare("TORE_QR_CODE");
        // All events share one base time; only the vertical distance from down to up decides the
        // outcome.
        long t = SystemClock.uptimeMillis();
        share.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 70-pixel downward swipe (100 to 170) is not enough to close.
        share.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 170, 0));
        assertFalse(share.isFinishing());

        share.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 90-pixel downward swipe (100 to 190) is over 80, so the screen finishes.
        share.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 190, 0));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aRecreatedShareScreenStillHasThePoster() {
        // Same path as openShare, but kept as a controller so recreate can be called.
        Activity poster = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.PosterLauncher.startPosterShare(poster, Bitmap.createBitmap(1200, 1800, Bitmap.Config.ARGB_8888), "APP_DOWNLOAD_QR");
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, shadowOf(poster).getNextStartedActivity()).setup();
        // The background looper is idled after setup and again after recreate, since the new
        // instance decodes the poster again.
        Looper background = ThreadManager.getHandler("fennovik_Background_HandlerThread").getLooper();
        shadowOf(background).idle();
        // a configuration change: the new screen decodes the poster again
        share.recreate();
        shadowOf(background).idle();

        // The recreated screen still reaches the WeChat check, shown by the not-installed toast.
        share.get().findViewById(R.id.shareToFriend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
