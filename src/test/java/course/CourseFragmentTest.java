package course;

import static com.fennovik.biz.ui.fragment.WebSession.await;
import static com.fennovik.biz.ui.fragment.WebSession.host;
import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.tabOfMain;
import static com.fennovik.biz.ui.fragment.WebSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseListBean;
import com.fennovik.biz.ui.activities.BrowserActivity;
import com.fennovik.biz.ui.classroom.CourseListActivity;
import com.fennovik.biz.ui.fragment.WebSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.PosApi;
import callback.ApiError;
import callback.ResultCallback;
import server.StandInServer;

/** The classroom tab (课堂): column tabs, the chosen column's secondary list, the recent updates. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    /**
     * The server is started fresh for each test and stopped afterwards, so every test begins from
     * the server's initial data.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WebSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        WebSession.stop(server);
    }

    /**
     * Lays the list out at 4000 by 4000 px so the RecyclerView creates child views for its rows.
     * It then reads each child's item_title. Only rows that become children are read, so the
     * result is the laid-out rows.
     */
    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return out;
    }

    private static RecyclerView list(CourseFragment tab, int id) {
        // Looks the list up again from the fragment's view on every call, so each wait re-reads
        // the current adapter.
        return tab.requireView().findViewById(id);
    }

    /** A course's learners as the server counts them. */
    private static int studyCount(long columnId, long wareId) throws InterruptedException {
        // A one-element array lets the anonymous callback store the page, and await polls it. The
        // error callbacks do nothing, so a failed request leaves it null.
        CourseListBean[] page = new CourseListBean[1];
        PosApi.getCourseWares(columnId, 1, null, new ResultCallback<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean data) {
                page[0] = data;
            }

            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onFailure(ApiError error) {
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        await(() -> page[0] != null);
        // Only the first page of the column is searched. A course that is not on it fails the
        // test.
        for (CourseListBean.CourseListItem item : page[0].models) {
            if (item.id == wareId) return item.studyCount;
        }
        throw new AssertionError("no course " + wareId);
    }

    @Test
    public void theTabShowsTheColumnsTheFirstColumnsSecondaryListAndTheRecentCourses() throws Exception {
        // Waits for both lists, because the secondary and recent lists fill in after the column
        // tabs load.
        CourseFragment tab = tabOfMain(R.id.classLayout);
        await(() -> list(tab, R.id.course_list_secondary).getAdapter().getItemCount() > 0
                && list(tab, R.id.course_update_list).getAdapter().getItemCount() > 0);

        // The first column is chosen at start, so the secondary list holds that column's children.
        assertEquals(List.of("新店必修", "产品知识", "经营技巧"), titles(list(tab, R.id.course_tab_list)));
        assertEquals(List.of("开店流程", "系统操作"), titles(list(tab, R.id.course_list_secondary)));
        assertEquals(5, titles(list(tab, R.id.course_update_list)).size());
        assertEquals("核销优惠券", titles(list(tab, R.id.course_update_list)).get(0));

        // another column
        list(tab, R.id.course_tab_list).getChildAt(1).performClick();
        // Clicking the second tab reloads the secondary list with that column's children. The test
        // waits for those exact titles.
        await(() -> titles(list(tab, R.id.course_list_secondary)).equals(List.of("营养品", "护肤品")));
        // The clicked tab's title view is marked selected.
        assertTrue(list(tab, R.id.course_tab_list).getChildAt(1).findViewById(R.id.item_title).isSelected());

        // a secondary column opens its course list
        list(tab, R.id.course_list_secondary).getChildAt(1).performClick();
        // The click on the second secondary column starts CourseListActivity with that column's
        // name and its id, 22, as the parent.
        Intent opened = nextStarted();
        assertEquals(CourseListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("护肤品", opened.getStringExtra("icon_name"));
        assertEquals(22L, opened.getLongExtra("course_parent_id", 0));
    }

    @Test
    public void aRecentCourseOpensInTheBrowserAndItsClickIsRecorded() throws Exception {
        // The count is read before the click, so the later loop can wait for exactly one more
        // learner.
        int before = studyCount(12, 107);
        // The fragment is created and hosted on its own, not through the main screen.
        CourseFragment tab = host(CourseFragment.Companion.create());
        await(() -> list(tab, R.id.course_update_list).getAdapter().getItemCount() > 0);

        // Called only for its layout, so the rows exist as children before getChildAt(0).
        titles(list(tab, R.id.course_update_list));
        list(tab, R.id.course_update_list).getChildAt(0).performClick();
        // Runs the work the click posted, so the browser start is recorded before nextStarted.
        idle();

        Intent opened = nextStarted();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mobile-hsy/course.html?id=107", opened.getStringExtra("fms_url"));
        assertEquals("课程详情", opened.getStringExtra("title_name"));
        assertEquals("COURSE", opened.getStringExtra("From"));
        // The click is recorded on the server asynchronously. The loop polls the count for up to
        // 10 s, and each studyCount call itself waits for a reply.
        long end = System.currentTimeMillis() + 10000;
        while (studyCount(12, 107) != before + 1) {
            assertTrue("the click was not recorded", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void withoutColumnsTheTabAsksAgainEverySecondUntilTheyCome() throws Exception {
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        CourseFragment tab = host(CourseFragment.Companion.create());
        // Waits 1.5 s of real time and then runs the main looper, so the failed request has
        // replied and the tab is still empty.
        Thread.sleep(1500);
        idle();
        assertEquals(0, list(tab, R.id.course_tab_list).getAdapter().getItemCount());

        server.start(port);
        long end = System.currentTimeMillis() + 10000;
        while (list(tab, R.id.course_tab_list).getAdapter().getItemCount() == 0) {
            assertTrue("the columns never came", System.currentTimeMillis() < end);
            // Each pass moves the main looper's clock on 1 s, so a retry the fragment has
            // scheduled can fire. The short sleep gives the network thread time to deliver the
            // reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals(List.of("新店必修", "产品知识", "经营技巧"), titles(list(tab, R.id.course_tab_list)));
    }
}
