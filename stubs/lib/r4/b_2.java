// Stand-in for Android-PickerView (not served by any registry): TimePickerBuilder under its
// obfuscated name.
package r4;

import android.content.Context;

import t4.OnTimeSelectListener;

public class b_2 extends TimePickerBuilder {

    public b_2(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
