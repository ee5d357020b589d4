/*
 * Time picker dialog that opens at the hour and minute of a given Calendar and sets a center popup
 * animation when created. The three-argument constructor always uses 24-hour mode, and the
 * four-argument one takes the mode from the caller.
 */
package com.zenralix.view.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

import com.zenralix.R;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class TimePickerDialogMine extends TimePickerDialog {
    private Calendar calendar = Calendar.getInstance();

    public TimePickerDialogMine(Context context, OnTimeSetListener callBack,
                                Calendar calendar) {
        // Only HOUR_OF_DAY and MINUTE are read, so a calendar at 14:05 opens the picker at 14:05.
        // The -1 is passed as the theme resource id.
        super(context, -1, callBack, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
    }

    public TimePickerDialogMine(Context context, OnTimeSetListener callBack,
                                Calendar calendar, boolean is24hour) {
        super(context, -1, callBack, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), is24hour);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
    }

    @Override
    public TimePicker getTimePicker() {
        return super.getTimePicker();
    }

    /**
     * Registers a listener on the picker that logs each new hour and minute at error level. For
     * example, 9:30 is logged as 9----30.
     */
    public void setMin(int mHour, final int mMinute) {
        getTimePicker().setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Logger.e(hourOfDay+"----"+minute);
            }
        });
    }

}
