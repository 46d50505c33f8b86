/*
 * Draws a wrapped drawable scrolling endlessly inside a clip whose width follows the drawable
 * level, giving a progress fill with a moving pattern and a rounded leading edge. A repeating
 * ValueAnimator started in the constructor drives redraws while the drawable is visible.
 * onBoundsChange and onLevelChange rebuild clipRect and clipPath, and draw reads both together
 * with the animator's current fraction. setVisible starts or ends the animator to match
 * visibility.
 */
package app.popup;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class ProgressWaveDrawable extends DrawableWrapper {

    private final ValueAnimator animator;
    private final Rect clipRect;
    private Path clipPath;

    public ProgressWaveDrawable(@NonNull Drawable drawable,
                                int duration,
                                Interpolator interpolator) {
        super(drawable);

        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.animator.setDuration(duration);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setInterpolator(interpolator == null ? new LinearInterpolator() : interpolator);
        this.animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        this.animator.start();

        clipRect = new Rect();
    }

    /**
     * Skips invalidation while hidden, so an invisible drawable does not redraw on every animation
     * frame.
     */
    private void onAnimationUpdate(ValueAnimator animator) {
        if (isVisible()) {
            invalidateSelf();
        }
    }

    private void updateClipPath() {
        final Rect bounds = getBounds();
        // Level runs from 0 to 10000. Example: bounds 200px wide at level 5000 give a fill width
        // of 200 * 5000 / 10000 = 100.
        final int width = (int) ((float) bounds.width() * getLevel() / 10000f);
        final float radius = bounds.height() / 2f;
        clipRect.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom);
        clipPath = new Path();
        // The rectangle stops one radius short of the fill end, and a circle of half the height is
        // centred there, which rounds the right edge. clipRect keeps the full fill width for draw.
        clipPath.addRect(bounds.left, bounds.top, bounds.left + width - radius, bounds.bottom, Path.Direction.CCW);
        clipPath.addCircle(bounds.left + width - radius, bounds.top + radius, radius, Path.Direction.CCW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Drawable d = getWrapped();

        float fraction = animator.getAnimatedFraction();
        int width = clipRect.width();
        // translateX grows from 0 to the fill width over each animation cycle. Two copies drawn
        // exactly one width apart keep the clip covered. Example: width 100 at fraction 0.3 draws
        // copies shifted by -30 and +70.
        int translateX = (int) (width * fraction);

        int save = canvas.save();
        {
            canvas.clipPath(clipPath);
            canvas.save();
            {
                canvas.translate(-translateX, 0);
                d.draw(canvas);
            }
            canvas.restore();

            canvas.save();
            {
                canvas.translate(width - translateX, 0);
                d.draw(canvas);
            }
            canvas.restore();
        }
        // Restores to the first save, which also undoes the clip, so the canvas returns to its
        // state before draw.
        canvas.restoreToCount(save);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateClipPath();
    }

    @Override
    protected boolean onLevelChange(int level) {
        boolean b = super.onLevelChange(level);
        updateClipPath();
        return b;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean b = super.setVisible(visible, restart);
        if (isVisible()) {
            animator.start();
        } else {
            animator.end();
        }
        return b;
    }
}
