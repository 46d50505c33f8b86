package base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's dialog fragments. They are shown with an Activity's fragment manager, so this
 * is the platform DialogFragment; the dialog has no title bar.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /** The dialog's content view, which exists from onCreateView until onDestroyView. */
    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("DialogFragment " + this + " has no view now");
        return view;
    }
}
