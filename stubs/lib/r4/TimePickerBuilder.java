// Stand-in for Android-PickerView (not served by any registry): builds a TimePickerView.
// Obfuscated members: e = setDate, k = setRangDate, h = setLayoutRes, m = setType, b =
// setOutSideCancelable, g = setTextColorCenter, c = setSubmitColor, l = setCancelColor, a = build.
package r4;

import android.content.Context;

import java.util.Calendar;

import t4.CustomListener;
import t4.OnTimeSelectListener;
import v4.TimePickerView;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean outSideCancelable = true;
    private int textColorCenter;
    private int submitColor;
    private int cancelColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setDate: the date the wheels show first */
    public TimePickerBuilder e(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate: the first and last date that can be chosen */
    public TimePickerBuilder k(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** setLayoutRes: the app's own layout for the picker, handed to the listener to bind */
    public TimePickerBuilder h(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /** setType: which wheels are shown, of year, month, day, hour, minute, second */
    public TimePickerBuilder m(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setOutSideCancelable */
    public TimePickerBuilder b(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** setTextColorCenter: the colour of the wheels' text */
    public TimePickerBuilder g(int color) {
        textColorCenter = color;
        return this;
    }

    /** setSubmitColor */
    public TimePickerBuilder c(int color) {
        submitColor = color;
        return this;
    }

    /** setCancelColor */
    public TimePickerBuilder l(int color) {
        cancelColor = color;
        return this;
    }

    /** build */
    public TimePickerView a() {
        return new TimePickerView(context, listener, date, startDate, endDate, type, outSideCancelable,
                textColorCenter, submitColor, cancelColor, layoutRes, customListener);
    }
}
