/*
 * Collects a message dialog's texts, image URL, close and cancel flags and two button listeners
 * through chained setters, then builds the Dialog in create(). Each create() inflates a fresh
 * layout with the values current at that moment, so one builder can make several dialogs. Text
 * views are filled by showText, which hides any whose text is null or empty. Buttons are wired by
 * wireButton, which runs the caller's listener and then dismisses.
 */
package com.fennovik.biz.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

/**
 * Builds a message dialog: title, content, a second line, an optional image from a URL, an
 * optional close button and up to two buttons. A button closes the dialog after its listener.
 */
public class MessageDialog {

    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private CharSequence subContent;
    private String imageUrl;
    private boolean showClose;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Defaults to true, so the back key can close the dialog unless setCancelable(false) is
     * called.
     */
    private boolean cancelable = true;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public MessageDialog setSubContent(CharSequence subContent) {
        this.subContent = subContent;
        return this;
    }

    public MessageDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public MessageDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public MessageDialog setPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public MessageDialog setNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialog setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public MessageDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_widget, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);

        showText(view, R.id.msg_title, title);
        showText(view, R.id.msg_content, content);
        showText(view, R.id.msg_sub_content, subContent);
        // The image box is filled and shown only when a URL is given; otherwise it keeps the
        // layout's own visibility.
        if (!TextUtils.isEmpty(imageUrl)) {
            FrameLayout imageBox = view.findViewById(R.id.msg_image);
            SimpleDraweeView image = new SimpleDraweeView(context);
            int size = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_image);
            imageBox.addView(image, new FrameLayout.LayoutParams(size, size));
            imageBox.setVisibility(View.VISIBLE);
            image.setImageURI(imageUrl);
        }
        // The close listener is attached even when the button is hidden, and it dismisses without
        // calling either button listener.
        View close = view.findViewById(R.id.msg_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dialog.dismiss());
        wireButton(dialog, view, R.id.msg_positive, positiveText, positiveListener);
        wireButton(dialog, view, R.id.msg_negative, negativeText, negativeListener);
        // The divider shows only when both buttons have text; a positive text alone gives one
        // button and no divider.
        view.findViewById(R.id.msg_button_divider).setVisibility(
                !TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText) ? View.VISIBLE : View.GONE);

        // Sized after setContentView. For example, a 1080-pixel-wide screen gives 1080 × 0.8 = 864
        // pixels, the cast dropping any fraction, while the height follows the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * GONE rather than INVISIBLE, so an empty line takes no space.
     */
    private static void showText(View root, int id, CharSequence text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener, if set, runs before the dismiss; with no listener a tap still closes the
     * dialog.
     */
    private static void wireButton(Dialog dialog, View root, int id, CharSequence text, View.OnClickListener listener) {
        showText(root, id, text);
        root.findViewById(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }
}
