// Stand-in for Android-PickerView (not served by any registry): builds an OptionsPickerView.
// Obfuscated members: b = setCancelColor, c = setSubmitColor, a = build (as v4.b_2).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import t4.OnOptionsSelectListener;
import v4.OptionsPickerView;
import v4.b_2;

public class OptionsPickerBuilder {

    protected final Context context;
    protected final OnOptionsSelectListener listener;
    protected int submitColor;
    protected int cancelColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setCancelColor */
    public OptionsPickerBuilder b(int color) {
        cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public OptionsPickerBuilder c(int color) {
        submitColor = color;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, submitColor, cancelColor);
    }

    /** build */
    public b_2 a() {
        return new b_2(context, listener, submitColor, cancelColor);
    }
}
