/*
 * Checks the member recruitment data screen: its week and month line charts, its member and VIP
 * totals, and the date range picker it opens for a result. The first test follows the whole round
 * trip. It taps the start date, sets a new date in DatePickerActivity, confirms, and passes the
 * result back to the data screen, which then reloads its counts for the new range. The second test
 * drives the picker on its own with explicit extras to check that it refuses a start date after
 * the end date. Expected dates are computed from today, so they hold on any day the tests run.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MemberDataActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Calendar.add rolls over month and year bounds, so n = 6 early in a month gives a day in the
     * previous month; n = 0 gives today.
     */
    private static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        // yyyy-MM-dd is the form the data screen and the picker show their dates in.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String text(MemberDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theChartsShowRecruitmentAndARangePickedOnTheDatePickerRecountsIt() throws Exception {
        // as HomeFragment's 会员招募趋势 banner opens it
        MemberDataActivity data = Robolectric.buildActivity(MemberDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberDataActivity.class)).setup().get();
        LineChart week = data.findViewById(R.id.weekchat);
        LineChart months = data.findViewById(R.id.monthchat);
        // Both charts and the VIP total fill in asynchronously, so the wait requires all three
        // before any assertion reads them.
        await(() -> week.getData() != null && months.getData() != null && text(data, R.id.vip_finished).length() > 0);
        // yesterday one VIP member joined
        assertEquals("0", text(data, R.id.member_finished));
        assertEquals("1", text(data, R.id.vip_finished));
        // The week chart's first data set holds one value per day, seven in all.
        assertEquals(7, week.getData().getDataSetByIndex(0).getValues().size());

        tap(data.findViewById(R.id.form_date));
        // The start date field opens the picker for a result; the returned record keeps the intent
        // so the result can be routed back further down.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, pick.intent).setup().get();
        // The picker opens on the current start date, which defaults to yesterday.
        assertEquals(daysAgo(1), text2(picker, R.id.date_from));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -6);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        tap(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // The picker confirms with result code 5, the same code handed to the data screen below.
        assertEquals(5, shadowOf(picker).getResultCode());

        // Activities built separately by Robolectric do not pass results to each other, so the
        // picker's result intent is given to the data screen by hand.
        shadowOf(data).receiveResult(pick.intent, 5, shadowOf(picker).getResultIntent());
        // Widening the range to six days ago raises the VIP count from 1 to 4 and the member count
        // from 0 to 2; waiting on the VIP text marks the reload as done.
        await(() -> text(data, R.id.vip_finished).equals("4"));
        assertEquals(daysAgo(6), text(data, R.id.form_date));
        assertEquals("2", text(data, R.id.member_finished));
    }

    @Test
    public void theDatePickerRefusesAStartAfterTheEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatePickerActivity.class);
        // The start date is after the end date, so the first confirm below must show the refusal
        // toast and leave the picker open.
        intent.putExtra("from_date", "2024-05-20");
        intent.putExtra("to_date", "2024-05-10");
        intent.putExtra("RANGE_START", 2021);
        intent.putExtra("RANGE_END", 2030);
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Tapping the end date field points the date picker at the end date, so the updateDate
        // below changes to_date and leaves from_date as it was.
        tap(picker.findViewById(R.id.date_to));
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, Calendar.JUNE, 1);
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("2024-06-01", shadowOf(picker).getResultIntent().getStringExtra("to_date"));
        assertEquals("2024-05-20", shadowOf(picker).getResultIntent().getStringExtra("from_date"));
    }

    /**
     * Same as text, but typed for DatePickerActivity.
     */
    private static String text2(DatePickerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
