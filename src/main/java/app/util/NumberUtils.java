/*
 * Formats numbers for display with a US-symbol DecimalFormat and half-up rounding, and checks
 * e-mail and mobile text; the float price and the mobile check are handed on to ClickUtils.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Money and number formats (half-up rounding), and the e-mail check the export dialog uses.
 */
public class NumberUtils {

    /**
     * The local part allows word characters, dot, plus and hyphen; the domain needs at least one
     * dot-separated label after the first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static String format(String pattern, double value) {
        // Locale.US fixes the separators to '.' and ',' whatever the device language.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Going through Double.toString gives the BigDecimal the short decimal text, so 2.675
        // rounds half up to "2.68" rather than by its binary value just below.
        return format.format(new BigDecimal(Double.toString(value)));
    }

    /** Thousands grouped, two decimals: 5420.1 gives "5,420.10". */
    public static String formatGroupedDecimal(double value) {
        return format("#,##0.00", value);
    }

    /** Two decimals, no grouping: 1234.5 gives "1234.50". */
    public static String formatTwoDecimals(double value) {
        return format("0.00", value);
    }

    public static String formatMoney(double value) {
        return formatGroupedDecimal(value);
    }

    /** Whole numbers grouped: 12345 gives "12,345". */
    public static String formatMoney(int value) {
        return format("#,##0", value);
    }

    public static String format(float value) {
        return ClickUtils.formatPrice(value);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return ClickUtils.isValidMobile(phone);
    }
}
