// Stand-in for Android-PickerView (not served by any registry): given the picker's own layout once
// it is inflated, to bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
