/*
 * Checks MessageDialog as a reusable builder. After the title, content, buttons and listeners are
 * set, create() is called twice and gives two dialogs. The negative button on the first dialog
 * runs its listener and closes that dialog. The close button on the second dialog closes it
 * without running either listener. The StringBuilder records each listener call, so the final
 * check shows which listeners ran.
 */
package com.fennovik.biz.widget;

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

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void theButtonsCallTheirListenersAndTheCloseButtonOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        MessageDialog builder = new MessageDialog(activity);
        builder.setTitle("录入成功");
        builder.setContent("产品名称：A");
        builder.setShowClose(true);
        builder.setPositiveText("继续录入");
        builder.setNegativeText("退出");
        builder.setCancelable(false);
        builder.setPositiveListener(v -> calls.append("continue "));
        builder.setNegativeListener(v -> calls.append("exit "));

        // setShowClose(true) is set before create(), and the second dialog has a close button to
        // tap.
        Dialog first = builder.create();
        first.show();
        assertEquals("录入成功", ((TextView) first.findViewById(R.id.msg_title)).getText().toString());
        // No sub-content was set, so that view is expected to be hidden.
        assertEquals(View.GONE, first.findViewById(R.id.msg_sub_content).getVisibility());
        first.findViewById(R.id.msg_negative).performClick();
        assertFalse(first.isShowing());

        // The same builder gives a second, separate dialog with the same settings. This shows that
        // create() can be called more than once.
        Dialog second = builder.create();
        second.show();
        second.findViewById(R.id.msg_close).performClick();
        assertFalse(second.isShowing());

        // Only the negative listener ran. The positive button was never tapped, and the close
        // button added nothing.
        assertEquals("exit ", calls.toString());
    }
}
