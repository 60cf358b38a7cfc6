/*
 * Opens a date picker that starts at act.date when that parses, or at today otherwise. On confirm
 * it writes the chosen day back into act.date as yyyy-MM-dd and calls act.setvalue.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brasalix.hyd.ui.activity.ManageYdAct;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择夜店活动的有效期（p11），写入 act.date，完成时由 onOkClick 发送
 */
public class DateDialog {

	public static void show(final ManageYdAct act) {
		Calendar c = Calendar.getInstance();
		// 已有日期（yyyy-MM-dd）作为初始值
		if (act.date != null) {
			// The text month is 1-based and Calendar's is 0-based, hence the -1 here and the +1
			// when writing back. All three parts are parsed before c.set runs, so a bad part
			// changes nothing.
			String[] ymd = act.date.split("-");
			try {
				c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
						Integer.parseInt(ymd[2].trim()));
			} catch (Exception e) {
				// Fewer than three parts or a non-numeric part falls back to today.
				c = Calendar.getInstance();
			}
		}
		DatePickerDialog dlg = new DatePickerDialog(act,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// Locale.US keeps the zero-padded digits in ASCII whatever the device
						// locale is.
						act.date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
						act.setvalue();
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dlg.setOwnerActivity(act);
		dlg.show();
	}
}
