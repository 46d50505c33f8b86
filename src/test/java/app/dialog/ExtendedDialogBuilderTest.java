/*
 * Checks the two-button dialog that ExtendedDialogBuilder makes, under Robolectric, using a real
 * Activity. Each test gives the builder texts and listeners, shows the Dialog from create(), and
 * then finds and clicks its views by id. With both texts set, the divider between the buttons is
 * visible, and clicking a button with a listener runs only that listener and dismisses the dialog.
 * With only a positive text and no listener, a click leaves the dialog open and the divider is
 * GONE.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendedDialogBuilderTest {

    @Test
    public void aButtonCallsItsListenerAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 counts the positive listener and index 1 the negative one. An array is used
        // because a lambda can only capture effectively final locals.
        int[] clicks = {0, 0};
        Dialog dialog = new ExtendedDialogBuilder(activity)
                .setTitle("发现新版本")
                .setMessage("请升级")
                .setPositiveText("取消")
                .setNegativeText("立即下载")
                .setPositiveListener(v -> clicks[0]++)
                .setNegativeListener(v -> clicks[1]++)
                .create();
        dialog.show();

        // The negative text lands in the view with id dialog_cancel, so this lookup also pins
        // which view setNegativeText fills.
        TextView negative = dialog.findViewById(R.id.dialog_cancel);
        assertEquals("立即下载", negative.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_button_divider).getVisibility());
        negative.performClick();

        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aButtonWithoutAListenerLeavesTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new ExtendedDialogBuilder(activity).setMessage("m").setPositiveText("确定").create();
        dialog.show();

        dialog.findViewById(R.id.dialog_ok).performClick();

        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_divider).getVisibility());
    }
}
