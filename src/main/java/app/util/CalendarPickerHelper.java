package app.util;

import com.fennovik.biz.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import r4.TimePickerBuilder;
import t4.OnTimeSelectListener;
import v4.TimePickerView;

public class CalendarPickerHelper {

    private static TimePickerView picker;

    private static void onCloseClick(View v) {
        picker.A();
        picker.f();
    }

    private static void bindCloseListener(View customView) {
        TextView iv_confirm = (TextView) customView.findViewById(R.id.tv_finish);
        iv_confirm.setOnClickListener(view -> onCloseClick(view));
    }

    private static void onConfirmClick(View v) {
        picker.A();
        picker.f();
    }

    private static void bindConfirmListener(View customView) {
        TextView iv_confirm = (TextView) customView.findViewById(R.id.tv_finish);
        iv_confirm.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * 隐藏时间选择器
     */
    public static void dismissPicker() {
        if (picker != null) {
            picker.f();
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
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Calendar 的月份从0开始
        Calendar startDate = Calendar.getInstance();
        startDate.set(minYear, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(maxYear, 11, 31);

        picker = new TimePickerBuilder(context, onDateSelectListener)
                .e(calendar)
                .k(startDate, endDate)
                .h(R.layout.pickerview_custom_time, (view) -> bindCloseListener(view))
                .m(new boolean[]{true, true, true, false, false, false})
                .b(false)
                .g(-65536)
                .a();
        picker.u();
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
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2050, 11, 31);
        }

        picker = new TimePickerBuilder(context, onTimeSelectListener)
                .e(pvCalendar)
                .k(startDate, endDate)
                .h(R.layout.pickerview_custom_time, (view) -> bindConfirmListener(view))
                .m(new boolean[]{true, true, true, false, false, false})
                .b(false)
                .g(-65536)
                .a();
        picker.u();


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
