/*
 * Decorates a Drawable by passing each overridden drawing, sizing, state and configuration call
 * straight to the wrapped instance, so the wrapper looks and behaves like it. The wrapper keeps no
 * state of its own besides the wrapped reference; bounds, level and state set on the wrapper are
 * copied onto the wrapped drawable through the protected change hooks.
 */
package app.popup;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableWrapper extends Drawable {
    private final Drawable wrapped;

    public DrawableWrapper(Drawable wrapped) {
        this.wrapped = wrapped;
    }

    public Drawable getWrapped() {
        return this.wrapped;
    }

    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    /**
     * Returns the wrapped drawable's constant state, so a drawable created from it is a copy of
     * the wrapped one, not a new wrapper.
     */
    public ConstantState getConstantState() {
        return this.wrapped.getConstantState();
    }

    public Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    public int getOpacity() {
        return this.wrapped.getOpacity();
    }

    public boolean getPadding(Rect padding) {
        return this.wrapped.getPadding(padding);
    }

    public int[] getState() {
        return this.wrapped.getState();
    }

    public Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs) throws XmlPullParserException, IOException {
        this.wrapped.inflate(r, parser, attrs);
    }

    public boolean isStateful() {
        return this.wrapped.isStateful();
    }

    public void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    /**
     * Returns whatever the wrapped drawable's mutate() returns rather than this wrapper, so
     * callers that keep the result no longer hold the wrapping.
     */
    public Drawable mutate() {
        return this.wrapped.mutate();
    }

    /**
     * Setting bounds on the wrapper pushes the same rectangle to the wrapped drawable, which
     * draw() relies on to paint in the right area.
     */
    protected void onBoundsChange(Rect bounds) {
        this.wrapped.setBounds(bounds);
    }

    /**
     * The wrapped drawable's answer is returned, so the wrapper invalidates itself only when the
     * wrapped drawable reports a visual change.
     */
    protected boolean onLevelChange(int level) {
        return this.wrapped.setLevel(level);
    }

    protected boolean onStateChange(int[] state) {
        return this.wrapped.setState(state);
    }

    public void scheduleSelf(Runnable what, long when) {
        this.wrapped.scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    public void setChangingConfigurations(int configs) {
        this.wrapped.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter cf) {
        this.wrapped.setColorFilter(cf);
    }

    public void setFilterBitmap(boolean filter) {
        this.wrapped.setFilterBitmap(filter);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return this.wrapped.setVisible(visible, restart);
    }

    public void unscheduleSelf(Runnable what) {
        this.wrapped.unscheduleSelf(what);
    }

    public void setColorFilter(int color, PorterDuff.Mode mode) {
        this.wrapped.setColorFilter(color, mode);
    }
}
