package cleaner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Called from a destroyed activity's onDestroy: drops the input method manager's references to
 * that activity's views, which otherwise keep the whole activity in memory.
 */
public class ActivityCleaner {

    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void clean(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the platform has no such field, or does not let it be read: nothing to drop
            }
        }
    }

    public static void clear(Activity activity) {
        clean(activity);
    }

    public static void release(Activity activity) {
        clean(activity);
    }
}
