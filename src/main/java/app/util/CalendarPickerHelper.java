/*
 * Shows date-only picker dialogs built with the pickerview TimePickerBuilder, and keeps the latest
 * one in the static picker field so the custom layout's finish button and dismissPicker can reach
 * it. Each show call replaces that field. The finish button calls returnData, which passes the
 * selected date to the listener, and then dismisses the dialog. dismissPicker also clears the
 * field, and show and dismiss are aliases used by MemberListActivity.
 */
package app.util;

import com.fennovik.biz.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class CalendarPickerHelper {

    /**
     * Only one picker is tracked at a time. Opening a second one replaces this reference without
     * dismissing the first.
     */
    private static TimePickerView picker;

    private static void onCloseClick(View v) {
        // returnData must run before dismiss so the listener receives the selection.
        picker.returnData();
        picker.dismiss();
    }

    /**
     * Binds the same tv_finish view as bindConfirmListener, and onCloseClick behaves the same as
     * onConfirmClick.
     */
    private static void bindCloseListener(View customView) {
        TextView iv_confirm = (TextView) customView.findViewById(R.id.tv_finish);
        iv_confirm.setOnClickListener(view -> onCloseClick(view));
    }

    private static void onConfirmClick(View v) {
        picker.returnData();
        picker.dismiss();
    }

    /**
     * Used by showDatePicker; its click handler returns the chosen date and then dismisses the
     * dialog.
     */
    private static void bindConfirmListener(View customView) {
        TextView iv_confirm = (TextView) customView.findViewById(R.id.tv_finish);
        iv_confirm.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * 隐藏时间选择器
     */
    public static void dismissPicker() {
        if (picker != null) {
            picker.dismiss();
            picker = null;
        }
    }

    /**
     * 年月日选择器，可选范围为 minYear 年初至 maxYear 年末
     *
     * @param minYear
     * @param maxYear
     * @param calendar
     * @param onDateSelectListener
     */
    public static void showRangePicker(Context context,
                                       int minYear, int maxYear, Calendar calendar,
                                       OnTimeSelectListener onDateSelectListener) {
        // With no calendar given, the picker opens on the current date.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Calendar 的月份从0开始
        Calendar startDate = Calendar.getInstance();
        // The range runs from January 1 of minYear to December 31 of maxYear. Calendar.set(y, m,
        // d) keeps the current time of day in both bounds.
        startDate.set(minYear, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(maxYear, 11, 31);

        // The type array shows year, month and day, and hides hour, minute and second. Outside
        // touches don't cancel, so the finish button or dismissPicker are the only ways to close
        // the dialog.
        picker = new TimePickerBuilder(context, onDateSelectListener)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, (view) -> bindCloseListener(view))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)
                .setTextColorCenter(Color.RED)
                .build();
        picker.show();
    }

    /**
     * 年月日选择器
     */
    public static void showDatePicker(Context context,
                                      Calendar pvCalendar, Calendar startDate, Calendar endDate,
                                      OnTimeSelectListener onTimeSelectListener) {
        if (pvCalendar == null) {
            pvCalendar = Calendar.getInstance();
        }
        // With no start date, today is the earliest day that can be selected.
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            // With no end date, the range ends at a fixed late bound.
            endDate.set(2050, 11, 31);
        }

        picker = new TimePickerBuilder(context, onTimeSelectListener)
                .setDate(pvCalendar)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, (view) -> bindConfirmListener(view))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)
                .setTextColorCenter(Color.RED)
                .build();
        // As in showRangePicker, the new picker replaces the stored one, and only the finish
        // button or dismissPicker closes it.
        picker.show();


    }

    /** The name MemberListActivity uses for showRangePicker. */
    public static void show(Context context, int minYear, int maxYear, Calendar calendar,
                            OnTimeSelectListener onDateSelectListener) {
        showRangePicker(context, minYear, maxYear, calendar, onDateSelectListener);
    }

    /** The name MemberListActivity uses for dismissPicker. */
    public static void dismiss() {
        dismissPicker();
    }

}
