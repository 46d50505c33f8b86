/*
 * Lets the user set a start and end date with one DatePicker, switching which end it edits by
 * tapping the from or to text, and returns the range on confirm. The two TextViews hold the range
 * as yyyy-MM-dd text: select points the picker at one of them, the picker's change listener
 * rewrites it, and confirm parses both to check their order. Every text written to them comes from
 * format, or from an extra that parse accepted.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.ToastUtils;

/**
 * Picks a date range. Extras: from_date and to_date (yyyy-MM-dd) to start from, and RANGE_START / RANGE_END,
 * the first and last year that can be picked. Confirming a range whose start is not after its end returns
 * result code {@link #RESULT_RANGE} with from_date and to_date.
 */
public class DatePickerActivity extends BaseActivity implements View.OnClickListener {

    /** The result code callers read the range under. */
    public static final int RESULT_RANGE = 5;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private TextView fromView;
    private TextView toView;
    private DatePicker picker;
    /** The end being picked: the start (true) or the end (false). */
    private boolean pickingFrom = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_picker;
    }

    @Override
    protected void initLayout() {
        fromView = findViewById(R.id.date_from);
        toView = findViewById(R.id.date_to);
        picker = findViewById(R.id.date_picker);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        fromView.setOnClickListener(this);
        toView.setOnClickListener(this);

        Intent intent = getIntent();
        Calendar min = Calendar.getInstance();
        // The earliest pickable moment is January 1 of RANGE_START (default 2000) at midnight.
        min.set(intent.getIntExtra("RANGE_START", 2000), Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        // The latest is 23:59:59 on December 31 of RANGE_END, which defaults to the current year.
        max.set(intent.getIntExtra("RANGE_END", max.get(Calendar.YEAR)), Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());

        String today = format.format(new Date());
        String from = intent.getStringExtra("from_date");
        String to = intent.getStringExtra("to_date");
        // A missing or unparsable extra falls back to today, so both views always start with text
        // that parse accepts.
        fromView.setText(parse(from) == null ? today : from);
        toView.setText(parse(to) == null ? today : to);
        select(true);
    }

    @Override
    protected void requestData() {
    }

    @Override
    public String getToolbarTitle() {
        return "选择日期";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.date_from) {
            select(true);
        } else if (id == R.id.date_to) {
            select(false);
        } else if (id == R.id.tv_confirm) {
            confirm();
        }
    }

    /** Shows the chosen end on the picker; turning the picker then rewrites that end. */
    private void select(boolean from) {
        pickingFrom = from;
        fromView.setSelected(from);
        toView.setSelected(!from);
        Calendar c = Calendar.getInstance();
        // Requires the chosen view's text to be accepted by parse, which initLayout and the
        // listener ensure; a null from parse would make setTime throw.
        c.setTime(parse((from ? fromView : toView).getText().toString()));
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    Calendar picked = Calendar.getInstance();
                    // DatePicker gives a zero-based month, as Calendar.set expects; format drops
                    // the time of day left in picked.
                    picked.set(year, month, day);
                    (pickingFrom ? fromView : toView).setText(format.format(picked.getTime()));
                });
    }

    private void confirm() {
        String from = fromView.getText().toString();
        String to = toView.getText().toString();
        // after is strict, so equal start and end dates pass. A start later than the end shows a
        // toast and leaves the screen open.
        if (parse(from).after(parse(to))) {
            ToastUtils.showShortToast("开始日期不能晚于结束日期");
            return;
        }
        Intent data = new Intent();
        data.putExtra("from_date", from);
        data.putExtra("to_date", to);
        setResult(RESULT_RANGE, data);
        finish();
    }

    /**
     * Returns null for null text or text that format cannot parse; initLayout uses that null to
     * choose today's date instead.
     */
    private Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
