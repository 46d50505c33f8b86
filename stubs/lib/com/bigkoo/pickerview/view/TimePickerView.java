// Stand-in for Android-PickerView (not served by any registry): a dialog with a wheel for each of
// year, month, day, hour, minute and second that the type shows, kept inside the range; submitting
// (or returnData) hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final int[] values = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, boolean[] type, boolean outSideCancelable, int textColorCenter,
                          int submitColor, int cancelColor, int layoutRes, CustomListener customListener) {
        super(context, submitColor, cancelColor, textColorCenter, outSideCancelable, layoutRes, customListener);
        this.listener = listener;
        Calendar first = startDate;
        if (first == null) {
            first = Calendar.getInstance();
            first.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar last = endDate;
        if (last == null) {
            last = Calendar.getInstance();
            last.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = shown.get(FIELDS[i]);
            start[i] = first.get(FIELDS[i]);
            end[i] = last.get(FIELDS[i]);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            final int field = i;
            // These wheels show bare numbers with no unit text, while the library's time wheels
            // carry year, month, day and time labels by default.
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((wheel, oldValue, newValue) -> {
                values[field] = newValue - offset(field);
                refresh(field + 1);
            });
        }
        refresh(0);
    }

    /** Keeps each field from the given one down inside the range and the month, and shows it. */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int k = 0; k < i; k++) {
                atStart &= values[k] == start[k];
                atEnd &= values[k] == end[k];
            }
            int min = atStart ? start[i] : naturalMin(i);
            int max = atEnd ? end[i] : naturalMax(i);
            if (max < min) max = min;
            values[i] = Math.max(min, Math.min(max, values[i]));
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                wheel.setMinValue(min + offset(i));
                wheel.setMaxValue(max + offset(i));
                wheel.setValue(values[i] + offset(i));
                wheel.setWrapSelectorWheel(false);
            }
        }
    }

    private int naturalMin(int i) {
        return FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int naturalMax(int i) {
        switch (FIELDS[i]) {
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** The wheels show months from 1. */
    private static int offset(int i) {
        return FIELDS[i] == Calendar.MONTH ? 1 : 0;
    }

    /** Hands the chosen date to the listener. */
    public void returnData() {
        // The view handed on is this picker's layout, while the library passes the view last
        // clicked in its bar, which is null when a custom layout replaced it.
        returnData(getContentView());
    }

    @Override
    protected void returnData(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        if (listener != null) listener.onTimeSelect(chosen.getTime(), v);
    }
}
