package calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for the percentage columns. */
public class ArithUtils {

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b to the given number of decimals; b must not be 0. */
    public static double divide(double a, double b, int scale, RoundingMode mode) {
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, mode).doubleValue();
    }
}
