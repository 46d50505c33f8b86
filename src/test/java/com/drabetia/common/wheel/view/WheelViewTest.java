/*
 * Checks WheelView scrolling with synthetic touches on a 300x200 view holding five items. The
 * wheel does not wrap and starts at item 0. Each test drags, lifts, and idles the main looper so
 * the wheel can settle. It then expects exactly one selection callback, collected in chosen.
 */
package com.drabetia.common.wheel.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wheel.WheelArrayAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    private final List<Integer> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setCyclic(false);
        wheel.setAdapter(new WheelArrayAdapter<>(Arrays.asList("北京", "上海", "广东", "浙江", "江苏")));
        wheel.setCurrentItem(0);
        wheel.setOnItemSelectedListener(chosen::add);
        // The view is measured and laid out by hand because it is never attached to a window, and
        // touch handling needs its size.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 200);
    }

    private void touch(int action, long time, float y) {
        // Every event shares down time 0 and x 150, the horizontal centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 150, y, 0));
    }

    @Test
    public void draggingTwoRowsUpChoosesTheThirdItem() {
        // rows are 40 px high at this density; the finger moves slowly so the wheel does not fling
        touch(MotionEvent.ACTION_DOWN, 0, 150);
        // Eight moves of 10 px, 200 ms apart, give 80 px upward, which is two 40 px rows. The up
        // event at 70 is 150 - 80.
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, i * 200L, 150 - i * 10);
        }
        touch(MotionEvent.ACTION_UP, 2000, 70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 80 px up from item 0 moves two rows, to index 2.
        assertEquals(Arrays.asList(2), chosen);
    }

    @Test
    public void aWheelThatDoesNotWrapStopsAtItsLastItem() {
        // Twenty moves of 15 px give 300 px, or 7.5 rows. With only five items the wheel must
        // clamp at index 4.
        touch(MotionEvent.ACTION_DOWN, 0, 190);
        for (int i = 1; i <= 20; i++) {
            touch(MotionEvent.ACTION_MOVE, i * 200L, 190 - i * 15);
        }
        touch(MotionEvent.ACTION_UP, 5000, -110);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(4), chosen);
    }
}
