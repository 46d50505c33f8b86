/*
 * Reports a new boolean flag value and whether to save it.
 */
package callback;

public interface FlagCallback {
    void onFlagChanged(boolean flag, boolean save);
}
