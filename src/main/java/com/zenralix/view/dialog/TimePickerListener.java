/*
 * Handles the time chosen in a TimePickerDialog by writing hour and minute into a Calendar shared
 * with the caller, showing the result as HH:mm in a TextView and then notifying an optional
 * OnTimeChangeListener. For one num value, a time earlier than the calendar held before the pick
 * is rolled back, and the text is cleared instead.
 */
package com.zenralix.view.dialog;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenralix.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

	private TextView textView;
	private Calendar calendar;
	private String num;

	public TimePickerListener(Calendar calendar, TextView textView, String num) {
		this.calendar = calendar;
		this.textView = textView;
		this.num = num;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The comparison base is the calendar's own time before this pick, not the clock; only
		// hour and minute are compared, and the date plays no part.
		int now_hour = calendar.get(Calendar.HOUR_OF_DAY);
		int now_minute = calendar.get(Calendar.MINUTE);
		Logger.e(hourOfDay + "=====" + minute);
		// The picked time is put in the shared calendar; a rejected time is rolled back below.
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);

		//如果是起飞时间, 不能早于当前时间
		if (num.equals("106014")) {
			// Example: with the calendar at 14:30, picking 14:20 fails the minute test below and
			// restores 14:30, while picking 15:05 passes and shows 15:05.
			if ((hourOfDay < now_hour)) {
				ToastUtils.showShort("起飞时间不能早于当前时间");
				calendar.set(Calendar.HOUR_OF_DAY, now_hour);
				calendar.set(Calendar.MINUTE, now_minute);
				textView.setText("");
			} else if (hourOfDay == now_hour && minute < now_minute) {
				ToastUtils.showShort("起飞时间不能早于当前时间");
				calendar.set(Calendar.HOUR_OF_DAY, now_hour);
				calendar.set(Calendar.MINUTE, now_minute);
				textView.setText("");
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				textView.setText(sdf.format(calendar.getTime()));
				if (onTimeChangeListener != null) {
					onTimeChangeListener.onTimeChange();
				}
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			textView.setText(sdf.format(calendar.getTime()));
			if (onTimeChangeListener != null) {
				onTimeChangeListener.onTimeChange();
			}
		}
	}

	public void setOnDateChangeListener(OnTimeChangeListener onTimeChangeListener) {
		this.onTimeChangeListener = onTimeChangeListener;
	}

	/**
	 * Null until setOnDateChangeListener is called; it fires only for an accepted time.
	 */
	private OnTimeChangeListener onTimeChangeListener;

	public interface OnTimeChangeListener {
		void onTimeChange();
	}

}
