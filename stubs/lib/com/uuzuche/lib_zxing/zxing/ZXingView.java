// Stand-in for the QR scanner library com.uuzuche.lib_zxing (not served by any registry): the
// zxing-backed scanning view. A camera frame reaches it through decodeFrame, which decodes the frame
// with zxing core and reports the text to the delegate (type 1 for a QR code, 0 for a bar code).
package com.uuzuche.lib_zxing.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A camera frame: decoded with zxing core and, if it holds a code while the view is spotting,
     * reported to the delegate. Returns whether a code was reported.
     */
    public boolean decodeFrame(Bitmap frame) {
        Result result;
        try {
            result = QRCodeDecoder.syncDecodeQRCode(frame);
        } catch (NotFoundException e) {
            return false;
        }
        return onScanResult(result.getText(), result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? 1 : 0);
    }
}
