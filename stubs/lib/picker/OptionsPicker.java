// Stand-in for Android-PickerView (not served by any registry): OptionsPickerView under the name
// RewardPlanActivity uses.
package picker;

import android.content.Context;

import t4.OnOptionsSelectListener;
import v4.OptionsPickerView;

public class OptionsPicker<T> extends OptionsPickerView<T> {

    public OptionsPicker(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context, listener, submitColor, cancelColor);
    }
}
