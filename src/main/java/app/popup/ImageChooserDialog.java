/*
 * The constructor inflates the sheet layout into a themed Dialog and pins its window to the bottom
 * at full width. It routes the cancel button through dialog.cancel, so the button, back and an
 * outside tap all reach the cancel listener. addItem appends one row per call, and the setters
 * return this so calls can be chained before show.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovik.biz.R;

/**
 * An action sheet at the bottom of the screen: a list of choices (such as camera or album) and a
 * cancel button. A choice closes the sheet and calls its listener with its number, from 1;
 * cancelling (the button, back, or a tap outside when allowed) calls the cancel listener with 0.
 */
public class ImageChooserDialog {

    /**
     * Each colour string is parsed once, when the enum constant is created.
     */
    public enum ChooserButtonColor {
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#666666");

        private final int color;

        ChooserButtonColor(String color) {
            this.color = Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout itemsView;
    /**
     * Read only when the dialog is cancelled, so it may be set at any time before that.
     */
    private OnSheetItemClickListener cancelListener;

    public ImageChooserDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_chooser, null);
        itemsView = view.findViewById(R.id.chooser_items);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        // cancel rather than dismiss, so the OnCancelListener below runs and the cancel listener
        // receives 0.
        view.findViewById(R.id.chooser_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.onClick(0);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, combined with bottom gravity, makes the sheet span the screen's foot.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Does no setup; it returns the same object so chains can start from it.
     */
    public ImageChooserDialog builder() {
        return this;
    }

    public ImageChooserDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ImageChooserDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ImageChooserDialog setCancelListener(OnSheetItemClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public ImageChooserDialog addItem(String text, ChooserButtonColor color, OnSheetItemClickListener listener) {
        // Numbered by the children already in the container, so the first item added is 1 and the
        // second is 2.
        final int which = itemsView.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A null colour falls back to Blue.
        item.setTextColor((color == null ? ChooserButtonColor.Blue : color).color);
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(v -> {
            // dismiss, not cancel, so choosing an item does not also call the cancel listener.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        // 50 dp converted to pixels, e.g. 100 px on a screen of density 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Every item after the first gets a 1-pixel top margin, leaving a thin gap between rows.
        params.topMargin = which > 1 ? 1 : 0;
        itemsView.addView(item, params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
