// Stand-in for Android-PickerView (not served by any registry): OptionsPickerView under its
// obfuscated name (z = setPicker).
package v4;

import android.content.Context;

import java.util.List;

import t4.OnOptionsSelectListener;

public class b_2 extends OptionsPickerView<Object> {

    public b_2(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context, listener, submitColor, cancelColor);
    }

    /** setPicker */
    @SuppressWarnings("unchecked")
    public void z(List<?> items) {
        setPicker((List<Object>) items);
    }
}
