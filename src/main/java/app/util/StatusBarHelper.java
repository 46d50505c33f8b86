package app.util;

/** Another name for statusbar.StatusBarUtils. */
public class StatusBarHelper extends statusbar.StatusBarUtils {
}
