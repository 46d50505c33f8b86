/*
 * Draws a full background ring, an arc over it for progress as a percent starting at the top, and
 * the number with a % sign in the centre. setProgress stores the value without clamping and
 * redraws. Only the arc is clamped to 0 to 100.
 */
package com.fennovik.biz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (a percent) and shows it as text in the middle;
 * above 100 the ring stays full and the text shows the real figure.
 */
public class TextRoundProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public TextRoundProgress(Context context) {
        this(context, null);
    }

    public TextRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F25B5B"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float half = trackPaint.getStrokeWidth() / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // The ring is the largest centred square, shrunk by half the stroke on each side so the
        // stroke stays inside the view. For example, a 100×60 view gives a 60-pixel square whose
        // left edge is at x 20 before that inset.
        ring.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // A progress of 45 sweeps 162°. A progress of 150 is held at a full 360° and -20 at 0°,
        // while the text still reads 150% or -20%.
        float sweep = 360f * Math.max(0, Math.min(progress, 100)) / 100f;
        // A start angle of -90 puts the arc's start at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
