// Stand-in for Android-PickerView (not served by any registry): OptionsPickerBuilder under the name
// RewardPlanActivity uses.
package builder;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import picker.OptionsPicker;
import t4.OnOptionsSelectListener;

public class OptionsBuilder extends OptionsPickerBuilder {

    public OptionsBuilder(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public OptionsBuilder setSubmitColor(int color) {
        c(color);
        return this;
    }

    public OptionsBuilder setCancelColor(int color) {
        b(color);
        return this;
    }

    @Override
    public <T> OptionsPicker<T> build() {
        return new OptionsPicker<>(context, listener, submitColor, cancelColor);
    }
}
