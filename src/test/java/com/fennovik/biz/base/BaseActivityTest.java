package com.fennovik.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennovik.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.util.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A form screen: any BaseActivity that takes photos. */
    public static class FormProbeActivity extends BaseActivity {
        String cameraFile;

        @Override
        protected int getLayoutId() {
            return R.layout.item_step_row;
        }

        @Override
        protected void requestData() {
        }

        @Override
        protected void initLayout() {
        }

        @Override
        public void onCameraFile(String fileUri) {
            cameraFile = fileUri;
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraComesBackToTheFormAsAFileInThePhotosFolder() throws Exception {
        launcher.Launcher.device(RuntimeEnvironment.getApplication());
        // StorageUtil keeps the folders of the test JVM's first application; this test's are elsewhere
        StorageUtil.photosDir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photos").getPath();
        FormProbeActivity form = Robolectric.buildActivity(FormProbeActivity.class).setup().get();
        // StorageUtil keeps the folders of the first application it saw; this test's application has its own.
        StorageUtil.photosDir = new java.io.File(form.getExternalFilesDir(null), "photos").getPath();
        form.takeCamera();

        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // the camera app writes the picture to the file it was given
        File photo = new File(StorageUtil.photosDir, output.getLastPathSegment());
        StorageUtil.mkdirIfAbsent(StorageUtil.photosDir);
        assertTrue(photo.createNewFile());

        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getAbsolutePath(), form.cameraFile);
    }
}
