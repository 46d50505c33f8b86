/*
 * Plain JUnit checks of price and amount text: two decimals with half-up rounding, and thousands
 * grouping for money.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatTest {

    @Test
    public void pricesShowTwoDecimalsRoundedHalfUp() {
        // 2 * 19.9f is not exactly 39.8 as a float, yet the result must still read "39.80".
        assertEquals("39.80", ClickUtils.formatPrice(2 * 19.9f));
        assertEquals("0.13", ClickUtils.formatPrice(0.125f));
        assertEquals("1234.50", NumberUtils.formatTwoDecimals(1234.5));
    }

    @Test
    public void amountsGroupThousands() {
        assertEquals("5,420.12", NumberUtils.formatGroupedDecimal(5420.115));
        assertEquals("1,234,567.00", NumberUtils.formatMoney(1234567.0));
        // A whole-number amount is grouped with no decimals.
        assertEquals("12,345", NumberUtils.formatMoney(12345));
    }
}
