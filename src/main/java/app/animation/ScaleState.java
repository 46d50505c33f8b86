/*
 * Holds a pair of scale factors that start at 1.0, meaning unscaled, exposes them through getters,
 * and can keep an animator update listener given at construction.
 */
package app.animation;

import android.animation.ValueAnimator;

public class ScaleState {
    protected float scaleX = 1.0F;
    protected float scaleY = 1.0F;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    public ScaleState() {
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public ScaleState(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
