/*
 * Builds an ImageChooserDialog sheet with two items and a cancel listener, and fetches the shown
 * Dialog through ShadowDialog.getLatestDialog(). Every listener appends a label and the number it
 * was passed to the shared calls list. The assertions therefore check which listener ran, with
 * what number, and that nothing else ran.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.fennovik.biz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserDialogTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private Dialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageChooserDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .setCancelListener(which -> calls.add("cancel " + which))
                .addItem("拍照", ImageChooserDialog.ChooserButtonColor.Blue, which -> calls.add("camera " + which))
                .addItem("相册", ImageChooserDialog.ChooserButtonColor.Blue, which -> calls.add("album " + which))
                .show();
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChoiceClosesTheSheetAndCallsItsListenerWithItsNumber() {
        ((ViewGroup) dialog.findViewById(R.id.chooser_items)).getChildAt(1).performClick();

        // The second child, at index 1, reports 2, so item numbers start at 1. The cancel button
        // reports 0.
        assertEquals(List.of("album 2"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCancelButtonClosesTheSheetAndCallsTheCancelListener() {
        dialog.findViewById(R.id.chooser_cancel).performClick();
        // The looper is drained before asserting, so any work the cancel button posts has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("cancel 0"), calls);
        assertFalse(dialog.isShowing());
    }
}
