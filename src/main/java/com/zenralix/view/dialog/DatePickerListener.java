package com.zenralix.view.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the picked date into the shared calendar and into the text view as yyyy-MM-dd,
 * then tells the OnDateChangeListner, if one is set.
 */
public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    private final Calendar calendar;
    private final TextView textView;
    private OnDateChangeListner onDateChangeListner;

    public DatePickerListener(Calendar calendar, TextView textView) {
        this.calendar = calendar;
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is 0-based, as in Calendar.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        textView.setText(sdf.format(calendar.getTime()));
        if (onDateChangeListner != null) {
            onDateChangeListner.onDateChange();
        }
    }

    public void setOnDateChangeListner(OnDateChangeListner onDateChangeListner) {
        this.onDateChangeListner = onDateChangeListner;
    }

    public interface OnDateChangeListner {
        void onDateChange();
    }
}
