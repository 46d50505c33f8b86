// Stand-in for Android-PickerView (not served by any registry): what the option and time pickers
// share. A dialog at the bottom of the screen holding a row of NumberPicker wheels, under a bar with
// a cancel and a submit button, or inside the app's own layout when one is given.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final View contentView;
    private final int textColorCenter;

    protected BasePickerView(Context context, int submitColor, int cancelColor, int textColorCenter,
                             boolean outSideCancelable, int layoutRes, CustomListener customListener) {
        this.context = context;
        this.textColorCenter = textColorCenter;
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            if (custom instanceof LinearLayout && ((LinearLayout) custom).getOrientation() == LinearLayout.VERTICAL) {
                // the wheels go under the layout's own views
                ((LinearLayout) custom).addView(wheels, matchWidth());
                root.addView(custom, matchWidth());
            } else {
                root.addView(custom);
                root.addView(wheels, matchWidth());
            }
            contentView = custom;
            if (customListener != null) customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = barButton("取消", cancelColor);
            cancel.setOnClickListener(v -> dismiss());
            TextView submit = barButton("确定", submitColor);
            submit.setOnClickListener(v -> {
                returnData(v);
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);
            root.addView(bar, matchWidth());
            root.addView(wheels, matchWidth());
            contentView = root;
        }

        // Every picker is shown in a Dialog pinned to the bottom of the window, whereas the
        // library by default attaches its view to the activity's content view and uses a dialog
        // only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Hands the current choice to the listener; v is the view that asked for it. */
    protected abstract void returnData(View v);

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The centre text colour takes effect only on API 29 and later, where
        // NumberPicker.setTextColor exists; the library draws its own wheels and applies the
        // colour on any version.
        if (textColorCenter != 0 && Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColorCenter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (color != 0) button.setTextColor(color);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()));
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
