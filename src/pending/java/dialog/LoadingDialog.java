package dialog;

import androidx.fragment.app.DialogFragment;

// Placeholder until WP05 (common widgets) brings in the real LoadingDialog.
public class LoadingDialog extends DialogFragment {
    public static LoadingDialog newInstance(String message) {
        return new LoadingDialog();
    }
}
