// Stand-in for Android-PickerView (not served by any registry): OptionsPickerBuilder under its
// obfuscated name.
package r4;

import android.content.Context;

import t4.OnOptionsSelectListener;

public class a_2 extends OptionsPickerBuilder {

    public a_2(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
