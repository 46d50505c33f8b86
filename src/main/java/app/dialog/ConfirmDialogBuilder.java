/*
 * Builds a themed confirmation dialog from an inflated layout and fills in its title, image,
 * message, two hint lines and two buttons only when the builder holds text or an image for them.
 * Callers set fields through the chainable setters and then call create, which reads those fields
 * once, so values set after create do not change a dialog already built. create attaches the
 * single contentView to a new Dialog, shows dividers according to which buttons have text, tints
 * the visible buttons, and sizes the window to 80 percent of the screen width. A button click runs
 * the caller's listener first and then dismisses the dialog.
 */
package app.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennovik.biz.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 消息确认对话框 Builder
 */
public class ConfirmDialogBuilder {

    /**
     * Text fields default to null; any that is null or whitespace-only is left out of the dialog
     * by create.
     */
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence firstHintText;
    private CharSequence secondHintText;
    private CharSequence leftButtonText;
    private CharSequence rightButtonText;
    private Context context;
    private int themeResId;
    /**
     * The builder keeps one view for its whole life and create adds it to a dialog, so run create
     * once per builder, since a view can have only one parent.
     */
    private View contentView;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String imageUrl;

    /**
     * By default the dialog can be closed by back press or an outside touch, shows no image and
     * shows no extra divider.
     */
    private boolean cancelable = true;
    private boolean imageVisible = false;
    private boolean showDivider = false;


    public ConfirmDialogBuilder(Context context) {
        this(context, R.style.ConfirmDialogTheme);
    }


    public ConfirmDialogBuilder(Context context, int themeResId) {
        // Inflates with no parent, so the root's layout params are not applied here; create later
        // adds the view with match-parent width and wrap-content height.
        this(context,
                themeResId,
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_confirm_builder, null));
    }

    public ConfirmDialogBuilder(Context context, int themeResId, View contentView) {
        this.context = context;
        this.themeResId = themeResId;
        this.contentView = contentView;

    }

    /*
    * create dialog
    * */
    public Dialog create() {
        // Everything below reads the builder's current fields and writes into contentView before
        // the dialog is ever shown.
        final Dialog dialog = new Dialog(context, this.themeResId);
        dialog.setCancelable(cancelable);
        dialog.addContentView(contentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        showText(titleText, R.id.title);
        showImage(imageUrl, R.id.image);
        showText(contentText, R.id.message);
        showText(firstHintText, R.id.message2);
        showText(secondHintText, R.id.message3);
        showText(leftButtonText, R.id.cancel);
        showText(rightButtonText, R.id.sure);

        // line2 appears when either button has text, while line (below) needs both, so with left
        // "OK" and right null only line2 is shown.
        if (hasText(leftButtonText) || hasText(rightButtonText)) {
            contentView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            // highlightText tints a button only if it is visible, which showText made it just
            // above when that button has text.
            highlightText(leftButtonText, R.id.cancel);
            highlightText(rightButtonText, R.id.sure);
        }

        if (hasText(leftButtonText) && hasText(rightButtonText)) {
            contentView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        if (hasText(firstHintText)) {
            contentView.findViewById(R.id.message2).setVisibility(View.VISIBLE);
        }
        if (hasText(secondHintText)) {
            contentView.findViewById(R.id.message3).setVisibility(View.VISIBLE);
        }

        if (showDivider) {
            contentView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
        }

        // Without a title the message is set to 16 dp.
        if (!hasText(titleText)) {
            TextView message = ((TextView) contentView.findViewById(R.id.message));
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // This is the message view, and it is the one centered when it fits on a single line.
        final TextView titleView = (TextView) contentView.findViewById(R.id.message);
        // The listener runs before every draw and returns true so the draw goes ahead; it is never
        // removed and never resets gravity, so a message that later wraps stays centered.
        titleView.getViewTreeObserver().addOnPreDrawListener(() -> centerSingleLine(titleView));

        // With no confirm listener, no handler is set here, so the right button neither calls back
        // nor dismisses.
        if (confirmListener != null) {
            contentView.findViewById(R.id.sure).setOnClickListener(view -> onConfirm(dialog, view));
        }

        if (cancelListener != null) {
            contentView.findViewById(R.id.cancel).setOnClickListener(view -> onCancel(dialog, view));
        }


        // Example: a 1080-pixel-wide screen gives an 864-pixel dialog; the cast drops any
        // fraction.
        WindowManager.LayoutParams layoutParam = dialog.getWindow().getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParam.width = (int) (width * 0.8);

        dialog.getWindow().setAttributes(layoutParam);;

        return dialog;
    }

    /*私有*/

    private boolean hasText(CharSequence text) {
        // Null, "" and whitespace-only text such as "  " all count as empty, so setting blank text
        // behaves like not setting it.
        return text != null && !"".equals(text.toString().trim());
    }

    /**
     * The caller's listener runs before dismiss; if it throws, the dialog stays open.
     */
    private void onConfirm(Dialog dialog, View v) {
        confirmListener.onClick(v);
        dialog.dismiss();
    }

    private void onCancel(Dialog dialog, View v) {
        cancelListener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Only ever makes a view visible and never hides one, so blank text leaves the view as the
     * layout defines it.
     */
    private void showText(CharSequence text, int resId) {
        if (hasText(text)) {
            TextView textView = (TextView) contentView.findViewById(resId);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void showImage(String imageUrl, int resId) {
        // The image shows only after setImageVisible(true); setting a URL alone shows nothing.
        if (imageVisible) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.image);
            simpleDraweeView.setVisibility(View.VISIBLE);
            simpleDraweeView.setImageURI(imageUrl);
        }
    }

    private void highlightText(CharSequence string, int resId) {
        TextView textView = (TextView) contentView.findViewById(resId);
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setTextColor(context.getResources().getColor(R.color.dialog_button_highlight));

        }
    }

    /**
     * Returns true so the pending draw is not cancelled.
     */
    private static boolean centerSingleLine(TextView focusedTextView) {
        if (focusedTextView.getLineCount() == 1) {
            focusedTextView.setGravity(Gravity.CENTER);
        }
        return true;
    }

    /*
    * 设置标题
    * */
    public ConfirmDialogBuilder setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public ConfirmDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Takes a boxed Boolean; passing null throws when it is unboxed into the primitive field.
     */
    public ConfirmDialogBuilder setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public ConfirmDialogBuilder setImageVisible(boolean imageVisible) {
        this.imageVisible = imageVisible;
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot sit inside a chained call.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ConfirmDialogBuilder setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public ConfirmDialogBuilder setFirstHintText(CharSequence firstHintText) {
        this.firstHintText = firstHintText;
        return this;
    }

    public ConfirmDialogBuilder setSecondHintText(CharSequence secondHintText) {
        this.secondHintText = secondHintText;
        return this;
    }

    public ConfirmDialogBuilder setLeftButtonText(CharSequence leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public ConfirmDialogBuilder setRightButtonText(CharSequence rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public ConfirmDialogBuilder setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }


}
