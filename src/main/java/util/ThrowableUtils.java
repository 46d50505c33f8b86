package util;

/** Attaches a secondary failure to the primary one. */
public class ThrowableUtils {

    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
