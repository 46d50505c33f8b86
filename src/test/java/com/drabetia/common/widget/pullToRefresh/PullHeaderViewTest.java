/*
 * Checks PullHeaderView's pull-to-refresh by dragging a 480x800 layout that holds one FrameLayout
 * as content. pull() moves the finger down in ten equal steps, reads the status text while the
 * finger is still down, lifts, and idles the looper so the animations finish. The PtrHandler
 * counts refreshes. A pull of three times getOffsetToRefresh shows "松开刷新..." before release,
 * starts one refresh, and holds the content at that offset with "正在刷新" until refreshComplete
 * brings it back to 0. A pull of half the offset never refreshes and springs back.
 */
package com.drabetia.common.widget.pullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetia.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullHeaderViewTest {

    private PullHeaderView header;
    private View content;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new PullHeaderView(activity, null);
        content = new FrameLayout(activity);
        header.addView(content);
        header.setPtrHandler(frame -> refreshes++);
        // Attaching the header to the activity gives it a window, with its status view, before the
        // gestures.
        activity.setContentView(header);
        // An explicit size makes content.getTop() and the header offset meaningful straight away.
        header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, 480, 800);
    }

    /** Drags the finger down by dy pixels and lifts it, returning the status text seen before lifting. */
    private String pull(float dy) {
        long t = SystemClock.uptimeMillis();
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i reaches 100 + dy * i / 10. For dy = 300 that is 130, 160, and so on up to
            // 400.
            header.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + dy * i / 10, 0));
        }
        // The text is read before lifting because release changes it.
        String underTouch = status();
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return underTouch;
    }

    private String status() {
        return ((TextView) header.findViewById(R.id.status_test)).getText().toString();
    }

    @Test
    public void pullingPastTheHeaderStartsOneRefreshThatRefreshCompleteCloses() {
        // The pull distance at which release starts a refresh, which these tests use as the header
        // height.
        int headerHeight = header.getOffsetToRefresh();

        assertEquals("松开刷新...", pull(headerHeight * 3));

        assertEquals(1, refreshes);
        assertEquals("正在刷新", status());
        assertEquals(headerHeight, content.getTop());

        header.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, content.getTop());
        // Closing the refresh does not start another one.
        assertEquals(1, refreshes);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        // Half the refresh offset stays below the threshold.
        pull(header.getOffsetToRefresh() / 2f);

        assertEquals(0, refreshes);
        assertEquals(0, content.getTop());
    }
}
