/*
 * Receives the picked birth date and stores it in the activity's shared calendar at midnight. It
 * shows the date as day-month-year and keeps its epoch milliseconds in the input's tag.
 */
package nl.welnotro.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class RegisterPage1DateSetListener implements DatePickerDialog.OnDateSetListener {
    final RegisterPage1Activity activity;

    RegisterPage1DateSetListener(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.calendar.set(year, month, day, 0, 0, 0);
        DecimalFormat formatter = new DecimalFormat("00");
        // The picker's month is zero-based, hence +1. For example, year 1990, month 2, day 5 is
        // shown as "05-03-1990".
        activity.birthDateInput.setText(formatter.format(day) + "-" + formatter.format(month + 1) + "-" + year);
        // The tag carries the calendar's millisecond value just after the set above.
        activity.birthDateInput.setTag(activity.calendar.getTimeInMillis());
        // Syncs the inline birthDatePicker to the same date without attaching a change listener.
        activity.birthDatePicker.init(year, month, day, null);
    }
}
