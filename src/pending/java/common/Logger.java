package common;

/**
 * Placeholder until WP04 (core utilities: Logger) brings the real common.Logger; only the members WP03 calls, no
 * behaviour.
 */
public class Logger {
    public static void d(String msg) {
    }
}
