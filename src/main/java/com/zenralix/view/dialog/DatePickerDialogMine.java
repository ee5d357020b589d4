/*
 * A DatePickerDialog that opens with a center pop animation and can limit its range to offsets
 * from today's midnight. The Calendar constructor starts the picker on that calendar's year, month
 * and day.
 */
package com.zenralix.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;

import com.zenralix.R;

import java.util.Calendar;

public class DatePickerDialogMine extends DatePickerDialog {
    public DatePickerDialogMine(Context context, OnDateSetListener callBack, Calendar calendar) {
        // Calendar.MONTH is zero-based, which matches the month index DatePickerDialog expects.
        super(context, -1, callBack, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    public DatePickerDialogMine(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                                int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }


    public DatePickerDialogMine(Context context, int theme, OnDateSetListener listener, int year,
                                int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
    }

    /**
     * 设置最小时间，从今天零点起偏移
     *
     * @param typeMin  Calendar字段
     * @param indexMin 增加量
     */
    public void setMinDate(int typeMin, int indexMin) {
        // The time of day is set to 00:00:00 before the offset is added. So
        // setMinDate(Calendar.DAY_OF_MONTH, 1) makes tomorrow the first allowed day, and a
        // negative amount reaches into the past.
        Calendar calMin = Calendar.getInstance();
        calMin.set(calMin.get(Calendar.YEAR), calMin.get(Calendar.MONTH), calMin.get(Calendar.DAY_OF_MONTH),0,0,0);
        calMin.add(typeMin, indexMin);
        getDatePicker().setMinDate(calMin.getTime().getTime());
    }

    /**
     * 设置最大时间，从今天零点起偏移
     *
     * @param typeMax  Calendar字段
     * @param indexMax 增加量
     */
    public void setMaxDate(int typeMax, int indexMax) {
        // Uses the same base as setMinDate; for example, setMaxDate(Calendar.YEAR, 1) allows dates
        // up to one year from today.
        Calendar calMax = Calendar.getInstance();
        calMax.set(calMax.get(Calendar.YEAR), calMax.get(Calendar.MONTH), calMax.get(Calendar.DAY_OF_MONTH),0,0,0);
        calMax.add(typeMax, indexMax);
        getDatePicker().setMaxDate(calMax.getTime().getTime());
    }

}
