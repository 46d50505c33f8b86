// Stand-in for the QR scanner library com.uuzuche.lib_zxing (not served by any registry): one scan
// result, its text (getResult) and type (getType: 1 for a QR code, 0 for a bar code).
package com.uuzuche.lib_zxing.core;

public class ScanResult {

    private final String result;
    private final int type;

    public ScanResult(String result, int type) {
        this.result = result;
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }
}
