/*
 * Draws a stroked arc with an arrowhead at its open end, sized to the smaller side of the bounds,
 * and rotates the whole figure by an angle. An infinite linear animator moves that angle from 0 to
 * 360 degrees every 800 ms. Each animator frame stores the angle and invalidates, so the next
 * draw() picks it up. stop() cancels the animator and resets the angle to 0, so the arrow rests
 * upright. Color, alpha and color filter all go to the single paint.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A circular arrow for the pull-to-refresh header; it spins while a refresh runs.
 */
public class RefreshArrowDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path arrow = new Path();
    private final ValueAnimator spinner = ValueAnimator.ofFloat(0f, 360f);
    /**
     * Angle in degrees used by draw(); written by the animator's update listener and reset to 0 by
     * stop().
     */
    private float rotation;

    public RefreshArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        spinner.setDuration(800);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void start() {
        // Starting a running ValueAnimator again would restart its sweep at 0 and make the arrow
        // jump, so repeated calls are ignored.
        if (!spinner.isStarted()) {
            spinner.start();
        }
    }

    @Override
    public void stop() {
        // cancel() leaves the angle at its last value, so it is zeroed and redrawn here.
        spinner.cancel();
        rotation = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return spinner.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        // Empty bounds draw nothing.
        if (size <= 0) {
            return;
        }
        // Example: bounds 100x60 give size 60, stroke 6 and radius 60/2 - 6 = 24.
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float r = size / 2f - stroke;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        // Starts at 12 o'clock (-90) and sweeps 300 degrees clockwise, leaving a 60-degree gap
        // just before the top.
        canvas.drawArc(arcBounds, -90f, 300f, false, paint);
        // arrow head at the open end of the arc (the top of the circle)
        arrow.reset();
        // Two arms reach 2*stroke left of the arc's start, above and below it, and meet at that
        // point, so the chevron points clockwise.
        arrow.moveTo(cx - stroke * 2, cy - r - stroke * 2);
        arrow.lineTo(cx, cy - r);
        arrow.lineTo(cx - stroke * 2, cy - r + stroke * 2);
        canvas.drawPath(arrow, paint);
        // Undoes the rotation so it does not build up on the canvas across draws.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
