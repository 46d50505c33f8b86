package app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image steps of an upload and a share: a photo too large to reach the size, and a link that is no URL. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void anImageStillAboveTheSizeAtTheLowestQualityKeepsThatQuality() {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // no JPEG of it fits in one byte
        assertNotNull(BitmapUtil.compressToSize(photo, false, 1));
    }

    @Test
    public void aLinkThatIsNoUrlGivesNoBitmap() {
        assertNull(BitmapUtil.downloadBitmap("not a link"));
    }
}
