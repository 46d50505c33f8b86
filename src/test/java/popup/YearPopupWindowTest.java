/*
 * Checks, under Robolectric, that the year popup shows the given years in their order as rows of
 * its list, and that picking a row both reaches the item listener passed in and dismisses the
 * popup.
 */
package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YearPopupWindowTest {

    @Test
    public void pickingAYearTellsTheListenerAndClosesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        ArrayList<String> years = new ArrayList<>(Arrays.asList("2024", "2023", "2022"));
        // The listener turns the clicked position back into a year from the same list, so a click
        // on position 1 records "2023".
        YearPopupWindow popup = new YearPopupWindow(activity,
                (parent, view, position, id) -> picked.add(years.get(position)), years, "right");
        popup.showAsDropDown(activity.getWindow().getDecorView());

        ListView list = (ListView) popup.getContentView();
        assertEquals("2023", list.getAdapter().getItem(1));
        // The click goes through the list's item-click path with no row view; the asserts below
        // need both the listener call and the dismissal to follow from it.
        list.performItemClick(null, 1, 1);

        assertEquals(List.of("2023"), picked);
        assertFalse(popup.isShowing());
    }
}
