package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view or for an activity's focused view.
 */
public class KeyboardUtils {

    /**
     * Hides the keyboard of an activity (its focused view) or of a view. One method for both, so
     * Kotlin callers may pass findViewById(id) without a type argument.
     */
    public static void hideSoftInput(Object activityOrView) {
        if (activityOrView instanceof Activity) {
            Activity activity = (Activity) activityOrView;
            View view = activity.getCurrentFocus();
            hideFrom(view != null ? view : activity.getWindow().getDecorView());
        } else if (activityOrView instanceof View) {
            hideFrom((View) activityOrView);
        }
    }

    private static void hideFrom(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(View view) {
        hideFrom(view);
    }

    public static void hideKeyboardFrom(View view) {
        hideFrom(view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideInputBord(Activity activity) {
        hideSoftInput(activity);
    }

    /** Focuses the view and opens the keyboard on it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    /** Empties the field and closes the keyboard on it. */
    public static void clearEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setText("");
        hideFrom(editText);
    }
}
