// Stand-in for RWidgetHelper (shape-background widgets): the helper that draws a view's background as a shape with
// a fill colour and a border colour. It keeps the shape (corners) of a shape background the view already has.
package com.ruffian.library.widget.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class RBaseHelper {
    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private Integer borderColor;
    private GradientDrawable shape;

    public RBaseHelper(View view) {
        this.view = view;
    }

    /** The background (fill) colour in the normal state. */
    public RBaseHelper setBackgroundColorNormal(int color) {
        backgroundColor = color;
        apply();
        return this;
    }

    /** The border colour in the normal state. */
    public RBaseHelper setBorderColorNormal(int color) {
        borderColor = color;
        apply();
        return this;
    }

    private void apply() {
        if (shape == null) {
            Drawable current = view.getBackground();
            shape = current instanceof GradientDrawable
                    ? (GradientDrawable) current.mutate() : new GradientDrawable();
        }
        shape.setColor(backgroundColor);
        if (borderColor != null) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    view.getResources().getDisplayMetrics());
            shape.setStroke(Math.max(1, width), borderColor);
        }
        view.setBackground(shape);
    }
}
