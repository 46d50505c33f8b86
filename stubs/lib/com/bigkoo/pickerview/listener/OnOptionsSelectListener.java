// Stand-in for Android-PickerView (not served by any registry): hears the rows chosen in an
// OptionsPickerView (one index per wheel; a wheel that is not shown gives 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
