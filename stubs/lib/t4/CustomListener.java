// Stand-in for Android-PickerView (not served by any registry): given the picker's own layout once
// it is inflated, to bind its buttons.
package t4;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
