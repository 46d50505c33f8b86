/*
 * Static wrappers that pass one transform value straight to the matching View setter, changing how
 * the view is drawn without changing its layout.
 */
package compat;

import android.view.View;

/** View transform setters (alpha, pivot, translation, scale, rotation). */
public class ViewTransforms {

    /**
     * Alpha runs from 0 (invisible) to 1 (opaque).
     */
    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    /**
     * Pivots are in pixels from the view's left and top edges; scale and rotation turn around
     * them.
     */
    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setRotationX(View view, float value) {
        view.setRotationX(value);
    }

    public static void setRotationY(View view, float value) {
        view.setRotationY(value);
    }

    /**
     * Rotation is in degrees, around the view's pivot.
     */
    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }
}
