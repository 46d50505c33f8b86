// Stand-in for Android-PickerView (not served by any registry): a dialog with one wheel of options
// (setPicker); submitting hands the chosen row to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        // Fixed here: default wheel text colour, always cancelable on an outside touch, and no
        // custom layout.
        super(context, submitColor, cancelColor, 0, true, 0, null);
        this.listener = listener;
        wheel = addWheel();
        wheel.setVisibility(View.GONE);
    }

    public void setPicker(List<T> items) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnData(View v) {
        if (listener != null && wheel.getVisibility() == View.VISIBLE) {
            // Only one wheel exists, so options2 and options3 are always 0, unlike the library,
            // which can show two more linked wheels and report their rows.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
