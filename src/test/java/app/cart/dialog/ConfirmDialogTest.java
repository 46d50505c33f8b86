/*
 * Shows a ConfirmDialog with its positive button hidden and with a negative button text and
 * listener, then clicks the negative button. The listener records whether the dialog was still
 * showing when it ran, so the test checks that the dialog closes before the listener is called.
 */
package app.cart.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void theOnlyButtonLeftClosesTheDialogThenCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts true, so the assertion also fails if the listener never runs.
        boolean[] shownWhenCalled = {true};
        new ConfirmDialog(activity, "该订单由其他用户操作，请返回刷新页面")
                .setPositiveVisible(false)
                .setNegativeText("前往订单详情")
                .setNegativeListener(v -> shownWhenCalled[0] = ShadowDialog.getLatestDialog().isShowing())
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("该订单由其他用户操作，请返回刷新页面", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // GONE rather than invisible, so the negative button is left alone in the row.
        assertEquals(View.GONE, dialog.findViewById(R.id.positive).getVisibility());
        dialog.findViewById(R.id.negative).performClick();

        assertFalse(shownWhenCalled[0]);
        assertFalse(dialog.isShowing());
    }
}
