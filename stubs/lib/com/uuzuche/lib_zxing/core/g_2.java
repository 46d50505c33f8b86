// Stand-in for the QR scanner library com.uuzuche.lib_zxing (not served by any registry): one scan
// result, its text (a) and type (b: 1 for a QR code, 0 for a bar code).
package com.uuzuche.lib_zxing.core;

public class g_2 {

    public final String a;
    public final int b;

    public g_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
