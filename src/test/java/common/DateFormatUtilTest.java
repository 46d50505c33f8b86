/*
 * Checks DateFormatUtil's conversions between date-time strings and epoch millis in the default
 * time zone. Single-digit months and days parse, and the formatters pad them back to two digits. A
 * string in another layout gives 0.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateFormatUtilTest {

    @Test
    public void dateTimesWithoutLeadingZerosParseToLocalMillis() {
        Calendar expected = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the expected value carries
        // nothing from the current time.
        expected.clear();
        expected.set(2024, Calendar.MARCH, 1, 23, 59, 59);
        assertEquals(expected.getTimeInMillis(), DateFormatUtil.toMillis("2024-3-1 23:59:59"));
        assertEquals("2024-03-01", DateFormatUtil.toDateString(expected.getTimeInMillis()));
        assertEquals("2024-03-01 23:59:59", DateFormatUtil.formatDateTime(expected.getTimeInMillis()));
    }

    @Test
    public void anUnparsableDateGivesZero() {
        // Slashes instead of dashes do not parse, and the method returns 0 instead of throwing.
        assertEquals(0L, DateFormatUtil.toMillis("2024/03/01"));
    }
}
