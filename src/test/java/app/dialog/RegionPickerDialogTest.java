/*
 * Drives RegionPickerDialog with synthetic touches on its province wheel, then presses OK. The
 * test expects the callback, which collects into chosen through chosen::add, to get exactly one
 * RegionChoosedBean. After the third province is picked, the city and area are expected to be that
 * province's first entries rather than the earlier wheel positions.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.login.RegionChoosedBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegionPickerDialogTest {

    @Test
    public void choosingAProvinceResetsCityAndAreaAndOkReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RegionChoosedBean> chosen = new ArrayList<>();
        RegionPickerDialog dialog = new RegionPickerDialog(activity, "地址选择", chosen::add);
        dialog.show();
        // Drains the main looper so the dialog's layout and posted work finish before the wheel's
        // height is read below.
        shadowOf(Looper.getMainLooper()).idle();

        // tap the row two below the middle of the province wheel: the third province
        View province = dialog.findViewById(R.id.province);
        // A wheel row is 40dp, converted to pixels at the test density. At a density of 1 that is
        // 40 px, so y lands 80 px below the wheel's centre.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
        float y = province.getHeight() / 2f + 2 * row;
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the wheel sees a tap
        // rather than a drag.
        province.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of fake time lets the wheel settle on the tapped row and update the city and
        // area before OK reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.ok_btn).performClick();

        assertEquals(1, chosen.size());
        assertEquals("广东省", chosen.get(0).proviceName);
        assertEquals("广州市", chosen.get(0).cityName);
        assertEquals("越秀区", chosen.get(0).areaname);
    }
}
