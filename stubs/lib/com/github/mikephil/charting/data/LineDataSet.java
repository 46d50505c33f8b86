// Stand-in for MPAndroidChart 3.0.x: one line of a line chart, its points and how it is drawn.
// Members the callers use under obfuscated names keep those names.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final String label;
    private List<Entry> values;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(64, 128, 200);
    private int circleColor = Color.rgb(64, 128, 200);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private float valueTextSize = 9f;
    private DashPathEffect lineDashEffect;
    private DashPathEffect highlightDashEffect;
    private float formLineWidth = 1f;
    private DashPathEffect formLineDashEffect;
    private float formSize = 8f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values != null ? values : new ArrayList<>();
    }

    /** setValues under its obfuscated name. */
    public void X0(List<Entry> values) {
        setValues(values);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** setMode with the mode enum under its obfuscated name. */
    public void h1(n2.l_2.a_2 mode) {
        setMode(Mode.valueOf(mode.name()));
    }

    /** setColor: the line's colour. */
    public void O0(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** setCircleColor. */
    public void e1(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** setLineWidth, in dp. */
    public void b1(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** setCircleRadius, in dp. */
    public void f1(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** setDrawCircleHole. */
    public void g1(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    /** setDrawFilled: the area under the line is filled in its colour. */
    public void a1(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** setValueTextSize, in dp. */
    public void S0(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** enableDashedLine: the line drawn as dashes. */
    public void c1(float lineLength, float spaceLength, float phase) {
        lineDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getLineDashEffect() {
        return lineDashEffect;
    }

    /** enableDashedHighlightLine: kept, though this chart draws no highlight (it takes no touches). */
    public void Z0(float lineLength, float spaceLength, float phase) {
        highlightDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** setFormLineWidth: the legend form's line width, used by line-shaped forms. */
    public void Q0(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public DashPathEffect getFormLineDashEffect() {
        return formLineDashEffect;
    }

    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) {
        this.formLineDashEffect = formLineDashEffect;
    }

    /** setFormLineDashEffect under its obfuscated name. */
    public void P0(DashPathEffect formLineDashEffect) {
        setFormLineDashEffect(formLineDashEffect);
    }

    /** setFormSize: the legend form's size, in dp. */
    public void R0(float formSize) {
        this.formSize = formSize;
    }

    public float getFormSize() {
        return formSize;
    }
}
