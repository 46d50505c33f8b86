/*
 * Tests the full-screen image viewer opened in two ways. First, from a plain image URL through
 * ImageFetcher.openImage, where the save button stays hidden. Second, from the contract form's
 * sample image, where the save button shows and downloads the image into the album. ShareScreens
 * provides the server logged in as store keeper, the waiting loop, and the lookup of saved photos.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import router.RouterNavigator;
import server.StandInServer;

/**
 * GraphicsMode NATIVE makes Robolectric use real native graphics, so downloaded images decode into
 * the drawables the tests wait for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ShareScreens.startServerAsStoreKeeper();
        ShareScreens.routeFrom(app);
    }

    @After
    public void tearDown() {
        ShareScreens.settle();
        server.stop();
    }

    @Test
    public void openImageShowsTheImageFullScreenWithoutTheSaveButton() throws Exception {
        String url = server.baseUrl() + "workorder/photo-1.jpg";
        // openImage starts the screen from the application context, so its intent is read from the
        // application's shadow rather than from an activity's.
        FullScreenImageActivity.ImageFetcher.openImage(url);   // the work-order form's photo tap
        // peekNextStartedActivity does not consume the intent, so the polling leaves it for
        // getNextStartedActivity on the next line.
        ShareScreens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("image_url"));

        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, open).setup().get();
        ImageView photo = screen.findViewById(R.id.photo_view);
        ShareScreens.await(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.saveToAlbumBtn).getVisibility());
    }

    @Test
    public void aSampleOpenedForSavingIsDownloadedIntoTheAlbum() throws Exception {
        // the contract form's sample image, shown there and tapped
        ContractUploadActivity form = Robolectric.buildActivity(ContractUploadActivity.class,
                new Intent(app, ContractUploadActivity.class)).setup().get();
        SimpleDraweeView sample = form.findViewById(R.id.contractImg1);
        // The sample must have loaded before the tap; the test expects the tap to start the viewer
        // in save mode.
        ShareScreens.await(sample.getHierarchy()::hasImage);
        sample.performClick();
        // The form started the viewer itself, so the intent comes from the form's shadow.
        Intent open = shadowOf(form).getNextStartedActivity();
        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, open).setup().get();
        ShareScreens.await(() -> ((ImageView) screen.findViewById(R.id.photo_view)).getDrawable() != null);
        View save = screen.findViewById(R.id.saveToAlbumBtn);
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the download starts after 100 ms
        // The success toast appears only once the download and the save to the album have
        // finished.
        ShareScreens.await(() -> "保存成功，请前往系统相册查阅".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one saved photo matches the "TUP_" prefix that ShareScreens.photos filters on.
        assertEquals(1, ShareScreens.photos("TUP_").length);
    }
}
