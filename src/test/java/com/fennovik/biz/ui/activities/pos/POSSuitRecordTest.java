/*
 * Robolectric test of the split-sales record screen reached from the suit screen's toolbar. It
 * checks that the screen opens on today with no split sales, then picks yesterday in the date
 * dialog and checks the rows and totals the server returns for that day. The dialog's wheels are
 * found by walking its view tree and turned through NumberPicker's private setValueInternal with
 * notify set, since the public setValue does not tell the picker's listener of the change.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.row;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSSuitRecordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /**
     * Depth-first in child order, so the wheels come out in layout order; the test takes them as
     * year, month and day.
     */
    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Turns a wheel as a finger would, so the picker hears of it. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // The second argument true makes the picker notify its value-change listener, as a drag
        // would.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /** POS-7: the split sales record opens on today (none yet); picking yesterday lists its split sales and totals. */
    @Test
    public void aPickedDayShowsItsSplitSalesAndTotals() throws Exception {
        POSSuitProductsActivity suits = Robolectric.buildActivity(POSSuitProductsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), POSSuitProductsActivity.class)).setup().get();
        tap(suits.findViewById(R.id.toolbar_right));
        Intent intent = started();
        assertEquals(POSSuitRecordActivity.class.getName(), intent.getComponent().getClassName());
        POSSuitRecordActivity record = Robolectric.buildActivity(POSSuitRecordActivity.class, intent).setup().get();
        // Locale.ROOT keeps the digits and separators plain whatever the default locale, matching
        // the screen's date text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Calendar.getInstance().getTime());
        assertEquals(today, text(record.getWindow().getDecorView(), R.id.timeDayTV));
        // Half a second of main-thread time runs before the empty total is read.
        PosSession.pass(500);
        assertEquals("共计分拆：0 件", text(record.getWindow().getDecorView(), R.id.totalSplitTV));

        tap(record.findViewById(R.id.timeDayTV));
        Dialog picker = shownDialog();
        List<NumberPicker> found = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), found);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over months and years, so on 1 March this gives the last day of
        // February.
        yesterday.add(Calendar.DATE, -1);
        turn(found.get(0), yesterday.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added: February, 1, turns the wheel to 2.
        turn(found.get(1), yesterday.get(Calendar.MONTH) + 1);
        turn(found.get(2), yesterday.get(Calendar.DAY_OF_MONTH));
        // Finishing the dialog sends the query for the picked day; row() waits for its reply.
        tap(picker.findViewById(R.id.tv_finish));

        RecyclerView list = record.findViewById(R.id.recyclerview);
        assertEquals("P2002-餐具套装", text(row(list, R.id.tv_product_name, 0), R.id.tv_product_name));
        assertEquals("3", text(list.getChildAt(0), R.id.tv_snp));
        assertEquals("P2001-厨具套装", text(list.getChildAt(1), R.id.tv_product_name));
        // The totals cover both rows: 5 pieces split (3 of them on the first row) and 1 whole set.
        assertEquals("共计分拆：5 件", text(record.getWindow().getDecorView(), R.id.totalSplitTV));
        assertEquals("共计整套：1 套", text(record.getWindow().getDecorView(), R.id.totalTotalTV));
    }
}
