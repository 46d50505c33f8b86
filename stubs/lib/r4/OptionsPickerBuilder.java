// Stand-in for Android-PickerView (not served by any registry): OptionsPickerBuilder under its
// obfuscated package.
package r4;

import android.content.Context;

import t4.OnOptionsSelectListener;

public class OptionsPickerBuilder extends com.bigkoo.pickerview.builder.OptionsPickerBuilder {

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
