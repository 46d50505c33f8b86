/*
 * Shows a loading dialog as a DialogFragment whose message comes from the arguments set in
 * newInstance. onCreateDialog inflates the layout and hides the message line when the text is
 * empty. It also makes both the back key and outside taps do nothing, so only the code that showed
 * the dialog can dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.fennovik.biz.R;

/**
 * A small spinner with a message, shown while a screen waits for the server. The user cannot
 * dismiss it; the screen does when the wait is over.
 */
public class LoadingDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * The message is kept in the arguments bundle rather than a field, so it is still there when
     * the system re-creates the fragment.
     */
    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogTheme);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null);
        TextView messageView = view.findViewById(R.id.loading_message);
        String message = getArguments() == null ? null : getArguments().getString(ARG_MESSAGE);
        // Null and empty messages both hide the text line, leaving the spinner alone.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Set on the fragment rather than only the Dialog, so the back key is ignored too.
        setCancelable(false);
        return dialog;
    }
}
