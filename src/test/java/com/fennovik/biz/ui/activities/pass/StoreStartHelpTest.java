/*
 * Checks the opening-help screen for store keeper 31004, where section 1 already has its photo and
 * section 2 is pending. pickPhoto follows the user's path: tapping a slot, choosing the album,
 * answering the ACTION_PICK intent with a small JPEG file and waiting until the section reads 请提交.
 * One test submits section 2 alone and reopens to see it stored. The other shows a two-photo
 * section refused with one photo, and that picking for another section sends the first back to
 * pending.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import net.StandIn;
import server.StandInServer;

/** PASS-5: mission 4 opening help: a section's photo picked from the album, uploaded and submitted on its own. */
@RunWith(RobolectricTestRunner.class)
public class StoreStartHelpTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PassPath.startAndLogIn("31004", "333333");
    }

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    /** Opened as the hub opens item 3; waits for the mission's state to show. */
    private static StoreStartHelpActivity open() throws InterruptedException {
        StoreStartHelpActivity screen = Robolectric.buildActivity(StoreStartHelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreStartHelpActivity.class)).setup().get();
        await(() -> screen.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String state(Activity screen, int section) {
        return ((TextView) screen.findViewById(section).findViewById(R.id.section_state)).getText().toString();
    }

    /** Taps the photo slot, chooses the album and hands back a picture as the gallery would; waits for the upload. */
    private static void pickPhoto(StoreStartHelpActivity screen, int section, int slot) throws Exception {
        PassPath.click(screen.findViewById(section).findViewById(slot));
        PassPath.tapInDialog("相册");
        // The album choice starts an ACTION_PICK activity for a result; its intent is taken so the
        // reply can be matched to it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // receiveResult hands the file's Uri to the activity's result handling as a gallery reply
        // would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // idleFor moves the main looper's clock forward 500 ms so delayed work queued after the
        // result runs; await alone only idles at the current time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> "请提交".equals(state(screen, section)));
    }

    @Test
    public void aSectionsPhotoIsUploadedAndSubmitted() throws Exception {
        StoreStartHelpActivity screen = open();
        assertEquals("已完成", state(screen, R.id.start_help_item_1));
        assertEquals("待完成", state(screen, R.id.start_help_item_2));

        pickPhoto(screen, R.id.start_help_item_2, R.id.section_button);
        PassPath.click(screen.findViewById(R.id.finish_pass));
        await(() -> StandIn.anyDialogShows("提交成功，今日通关答题已完成，\n明天继续加油"));

        StoreStartHelpActivity again = open();
        assertEquals("已完成", state(again, R.id.start_help_item_2));
        assertEquals("已完成", state(again, R.id.start_help_item_1));
        // 2 of 7 after the submit shows section 2 counted together with section 1.
        assertEquals("已完成2题/共计7题", ((TextView) again.findViewById(R.id.progress_msg)).getText().toString());
    }

    @Test
    public void aTwoPhotoSectionWantsBothAndAnotherSectionTakesOverThePendingSlot() throws Exception {
        StoreStartHelpActivity screen = open();
        pickPhoto(screen, R.id.start_help_item_4, R.id.section_button);
        PassPath.click(screen.findViewById(R.id.finish_pass));
        // Section 4 needs two photos; with only one the submit stops and the toast names the
        // shortfall.
        assertEquals("专卖店美食群截图、朋友圈截图照片上传数量不足2张", ShadowToast.getTextOfLatestToast());

        pickPhoto(screen, R.id.start_help_item_2, R.id.section_button);
        // Picking for section 2 takes over the pending slot, so section 4 falls back to 待完成 and
        // only one section is pending at a time.
        assertEquals("待完成", state(screen, R.id.start_help_item_4));
    }
}
