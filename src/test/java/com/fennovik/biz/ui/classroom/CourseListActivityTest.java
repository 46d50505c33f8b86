/*
 * Robolectric tests that open the course list screen for a column id and check the listed titles,
 * the empty state, and the path from error to retry. Each test runs against a StandInServer with
 * the store keeper already logged in by WebSession. open builds the screen through its full
 * lifecycle with the title and column id extras. titles lays out the RecyclerView so its rows
 * exist before their title views are read. Replies are handled on the main thread only as it is
 * run, so each test polls with await before it asserts.
 */
package com.fennovik.biz.ui.classroom;

import static com.fennovik.biz.ui.fragment.WebSession.await;
import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.common.view.StateView;
import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.BrowserActivity;
import com.fennovik.biz.ui.fragment.WebSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** A column's course list, opened from the classroom tab's secondary list. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    /**
     * Replaced in each setUp. tearDown passes it to WebSession.stop, which also clears the host
     * properties that point at it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // WebSession throws AssertionError when the login reply is empty or the account is not a
        // store account, so every test here starts logged in as 31001.
        server = WebSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        WebSession.stop(server);
    }

    /** Opens the list as the classroom tab does for a secondary column. */
    private static CourseListActivity open(String name, long columnId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        intent.putExtra("icon_name", name);
        intent.putExtra("course_parent_id", columnId);
        // setup() runs create, start and resume with the intent attached, so the screen returned
        // has already begun whatever it does on creation.
        return Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
    }

    private static List<String> titles(RecyclerView list) {
        // Without a measure and layout pass, the RecyclerView has no children to read. The exact
        // 1000 by 4000 size lets a short list lay out all its rows. Rows beyond that height would
        // not be children and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            // Children without an item_title view are skipped rather than failing, so the result
            // holds titles only.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void theColumnsCoursesAreListedAndOneOpensInTheBrowser() throws Exception {
        // The test expects column 12 to hold four courses. The adapter is empty until the reply is
        // handled, hence the await before any assertion.
        CourseListActivity screen = open("系统操作", 12);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("系统操作", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(List.of("收银开单", "库存盘点操作", "会员登记", "核销优惠券"), titles(list));
        // A hidden state view means neither the empty nor the error state shows once rows exist.
        assertEquals(View.GONE, screen.findViewById(R.id.state_view).getVisibility());

        // Child 1 is the second row. The expected url carries id 105, so this ties the click to
        // that row rather than to the first.
        list.getChildAt(1).performClick();
        // Drains the main looper so the click's startActivity is recorded before nextStarted reads
        // it.
        idle();
        Intent opened = nextStarted();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mobile-hsy/course.html?id=105", opened.getStringExtra("fms_url"));
        assertEquals("课程详情", opened.getStringExtra("title_name"));
    }

    @Test
    public void aColumnWithoutCoursesShowsTheEmptyState() throws Exception {
        // The test expects column 99 to have no courses. The wait is itself the assertion: it
        // fails after 10 s unless the empty child becomes visible.
        CourseListActivity screen = open("新栏目", 99);
        StateView state = screen.findViewById(R.id.state_view);
        await(() -> state.findViewById(R.id.state_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndRetryLoadsTheList() throws Exception {
        StandInServer down = server;
        // The regex keeps the digits between the last colon and the trailing slash. For example, a
        // base url ending in :41235/ gives 41235.
        int port = Integer.parseInt(down.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        // Stopping before open makes the screen's first request fail, which should bring up the
        // error state.
        down.stop();
        CourseListActivity screen = open("系统操作", 12);
        StateView state = screen.findViewById(R.id.state_view);
        await(() -> state.findViewById(R.id.state_error).getVisibility() == View.VISIBLE);

        // Restarted on the same port because the host properties set at login still name it. On
        // another port, retry would keep failing.
        server.start(port);
        state.findViewById(R.id.state_retry).performClick();
        await(() -> state.getVisibility() == View.GONE);
        // Four rows, as in the first test, shows the retry loaded column 12 again.
        assertEquals(4, titles(screen.findViewById(R.id.recyclerview)).size());
    }
}
