// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: a view that draws the
// x axis and the left (and, if on, right) y axis with their formatted labels and grid, each data set's line in its
// colour with its points and values, and the legend. It draws at once (animations are immediate) and is static:
// the touch, drag and zoom switches are kept as set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);
    private static final int TEXT_COLOR = Color.DKGRAY;
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#.#");

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    /**
     * On by default here, whereas MPAndroidChart leaves the grid background off until it is
     * switched on.
     */
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The ranges are read from the data on each draw, so a redraw is enough. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        float gap = 6 * density;
        // With no data the axes and grid are still drawn over a 0 to 1 range, where MPAndroidChart
        // shows its no-data text instead.
        boolean hasData = data != null && data.getDataSetCount() > 0;

        float xMin = xAxis.minimumFor(hasData ? data.getXMin() : 0f);
        float xMax = xAxis.maximumFor(hasData ? data.getXMax() : 0f);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // The range is the data's exact minimum and maximum, without the extra space
        // MPAndroidChart's YAxis leaves above and below the data by default.
        float yMin = axisLeft.minimumFor(hasData ? data.getYMin() : 0f);
        float yMax = axisLeft.maximumFor(hasData ? data.getYMax() : 0f);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        List<Float> xLabels = labelValues(xAxis, xMin, xMax);
        List<Float> yLabels = labelValues(axisLeft, yMin, yMax);

        paint.setTextSize(textSize);
        float leftWidth = axisLeft.isEnabled() ? widestLabel(axisLeft, yLabels) + gap : gap;
        // The right axis takes the left axis's labels, and drawYAxes also gives it the left axis's
        // range and formatter, so a minimum, maximum or formatter set on getAxisRight changes
        // nothing, unlike in MPAndroidChart.
        float rightWidth = axisRight.isEnabled() ? widestLabel(axisLeft, yLabels) + gap : gap;
        if (xAxis.isEnabled() && !xLabels.isEmpty()) {
            // room for the half of the first and last x labels that stands out of the data area
            leftWidth = Math.max(leftWidth, paint.measureText(xAxis.formatLabel(xLabels.get(0))) / 2 + gap / 2);
            rightWidth = Math.max(rightWidth,
                    paint.measureText(xAxis.formatLabel(xLabels.get(xLabels.size() - 1))) / 2 + gap / 2);
        }
        float top = getPaddingTop() + (legend.isEnabled() && hasData ? textSize + 2 * gap : textSize + gap);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? textSize + 2 * gap : gap);
        viewPortHandler.setContentRect(getPaddingLeft() + leftWidth, top, getWidth() - getPaddingRight() - rightWidth,
                bottom);
        RectF content = viewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, content, xLabels, xMin, xMax, textSize, gap);
        }
        drawYAxes(canvas, content, yLabels, yMin, yMax, gap);
        if (hasData) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                drawDataSet(canvas, content, i, xMin, xMax, yMin, yMax, density);
            }
            if (legend.isEnabled()) {
                drawLegend(canvas, content, textSize, gap, density);
            }
        }
    }

    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        float step = axis.labelStep(max - min);
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float widestLabel(AxisBase axis, List<Float> values) {
        float widest = 0;
        for (Float v : values) {
            widest = Math.max(widest, paint.measureText(axis.formatLabel(v)));
        }
        return widest;
    }

    private void drawXAxis(Canvas canvas, RectF content, List<Float> labels, float min, float max, float textSize,
                           float gap) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (Float v : labels) {
            float x = content.left + (v - min) / (max - min) * content.width();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(GRID_COLOR);
            paint.setPathEffect(xAxis.getGridDashEffect());
            path.reset();
            path.moveTo(x, content.top);
            path.lineTo(x, content.bottom);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            // Labels go below the data area, while MPAndroidChart's XAxis puts them on top unless
            // its position is changed.
            canvas.drawText(xAxis.formatLabel(v), x, content.bottom + gap + textSize, paint);
        }
        paint.setColor(TEXT_COLOR);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void drawYAxes(Canvas canvas, RectF content, List<Float> labels, float min, float max, float gap) {
        for (Float v : labels) {
            float y = content.bottom - (v - min) / (max - min) * content.height();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(GRID_COLOR);
            paint.setPathEffect(axisLeft.getGridDashEffect());
            path.reset();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            String text = axisLeft.formatLabel(v);
            float baseline = y + paint.getTextSize() / 3;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, content.left - gap / 2, baseline, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, content.right + gap / 2, baseline, paint);
            }
        }
        paint.setColor(TEXT_COLOR);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (axisLeft.isDrawZeroLineEnabled() && min <= 0 && max >= 0) {
            float y = content.bottom + min / (max - min) * content.height();
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, int index, float xMin, float xMax, float yMin, float yMax,
                             float density) {
        LineDataSet set = data.getDataSetByIndex(index);
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) {
            return;
        }
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            xs[i] = content.left + (e.getX() - xMin) / (xMax - xMin) * content.width();
            ys[i] = content.bottom - (e.getY() - yMin) / (yMax - yMin) * content.height();
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each control point sits halfway to the neighbouring point at its own point's
                // height, which draws a different curve from MPAndroidChart's cubic intensity.
                float dx = (xs[i] - xs[i - 1]) / 2;
                path.cubicTo(xs[i - 1] + dx, ys[i - 1], xs[i] - dx, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        canvas.save();
        canvas.clipRect(content);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xs[xs.length - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            // The fill takes the line's colour, while MPAndroidChart fills with its own default
            // fill colour unless one is set.
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setPathEffect(set.getLineDashEffect());
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        canvas.restore();

        float radius = set.getCircleRadius() * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        for (int i = 0; i < xs.length; i++) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
            }
            Entry e = entries.get(i);
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : VALUE_FORMAT.format(e.getY());
            paint.setColor(TEXT_COLOR);
            canvas.drawText(text, xs[i], ys[i] - radius - 2 * density, paint);
        }
    }

    /** One circle in the set's colour and its label per data set, in a row at the top right. */
    private void drawLegend(Canvas canvas, RectF content, float textSize, float gap, float density) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float width = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            width += set.getFormSize() * density + gap / 2 + paint.measureText(String.valueOf(set.getLabel())) + gap;
        }
        float x = content.right - width + gap;
        float centerY = getPaddingTop() + gap + textSize / 2;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            float size = set.getFormSize() * density;
            paint.setColor(set.getColor());
            canvas.drawCircle(x + size / 2, centerY, size / 2, paint);
            x += size + gap / 2;
            paint.setColor(TEXT_COLOR);
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, centerY + textSize / 3, paint);
            x += paint.measureText(label) + gap;
        }
    }
}
