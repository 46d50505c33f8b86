package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.IsoFields;

import server.StandInServer;

/** ME-6: the funds record opens on this year's financing weeks; months and other years on request. */
@RunWith(RobolectricTestRunner.class)
public class FinanceScreenTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    @Test
    public void weeksOfThisYearThenMonthsThenAnEarlierYear() throws Exception {
        LocalDate today = LocalDate.now();
        // This is the ISO week number, which the first row is expected to show; for example, week
        // 7 gives "第  7 周" with two spaces and week 23 gives "第 23 周".
        int week = today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        FinanceActivity finance = open(FinanceActivity.class, intent(FinanceActivity.class));
        RecyclerView list = finance.findViewById(R.id.recyclerview);
        // Waits for the first reply to fill the list before reading the title, the year and the
        // first row.
        await(() -> items(list) > 0);
        assertEquals("资金记录", ((TextView) finance.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(String.valueOf(today.getYear()), ((TextView) finance.findViewById(R.id.selector_year)).getText().toString());
        assertEquals(week < 10 ? "第  " + week + " 周" : "第 " + week + " 周", rowText(list, 0, R.id.tv_week));

        click(finance, R.id.month_tv);
        int month = today.getMonthValue();
        // In month mode the current year has one row per month so far, so in May there are 5 rows
        // and the first reads " 5 月", with a leading space for single digits.
        await(() -> items(list) == month);
        assertEquals(month < 10 ? " " + month + " 月" : month + " 月", rowText(list, 0, R.id.tv_week));

        click(finance, R.id.selector_year);
        PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView yearList = (ListView) years.getContentView();
        // The popup's adapter holds year strings, and position 1 is expected to be last year.
        assertEquals(String.valueOf(today.getYear() - 1), yearList.getAdapter().getItem(1));
        // Passes no view, with position 1 and id 1, which is enough for the screen's item listener
        // to take that year.
        yearList.performItemClick(null, 1, 1);
        // A past year stays in month mode and shows all 12 months, newest first, so the first row
        // is "12 月".
        await(() -> items(list) == 12);
        assertEquals("12 月", rowText(list, 0, R.id.tv_week));
        assertEquals(String.valueOf(today.getYear() - 1), ((TextView) finance.findViewById(R.id.selector_year)).getText().toString());
    }
}
