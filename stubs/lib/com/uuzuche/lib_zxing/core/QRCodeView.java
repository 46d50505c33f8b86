// Stand-in for the QR scanner library com.uuzuche.lib_zxing (not served by any registry): the
// scanning view. The camera is a device this stand-in has none of: starting and stopping it
// (startCamera, stopCamera) changes nothing but the state. Spotting (startSpot, stopSpot) decides
// whether a decoded frame is reported to the delegate; each report ends the spotting until startSpot
// is called again.
package com.uuzuche.lib_zxing.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** The scan delegate: a code was read, the camera could not be opened, the surroundings turned dark (true) or light. */
    public interface Delegate {
        void onScanQRCodeSuccess(ScanResult result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }

    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRectShown;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    /** Also ends spotting and hides the scan box. */
    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        scanRectShown = false;
        invalidate();
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Reports a decoded frame's text if the view is spotting; returns whether it was reported. */
    protected boolean onScanResult(String text, int type) {
        if (!spotting || delegate == null) return false;
        spotting = false;
        delegate.onScanQRCodeSuccess(new ScanResult(text, type));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!scanRectShown) return;
        // a centred square box, two thirds of the shorter side
        float side = Math.min(getWidth(), getHeight()) * 2f / 3f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, rectPaint);
    }
}
