/*
 * Applies a date picked for the birthday. It writes the date to the fragment's calendar, the
 * selected fields, the visible text and the inline picker.
 */
package nl.welnotro.ui.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditUserBasicInfoFragment fragment;

    BirthdayDateSetListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month,
                          final int day) {
        fragment.calendar.set(year, month, day, 0, 0, 0);
        final DecimalFormat df = new DecimalFormat("00");
        fragment.selectedDay=day;
        fragment.selectedMonth=month;
        fragment.selectedYear=year;
        // DatePicker months are zero-based, so 1990, month 0, day 5 shows as "05-01-1990".
        fragment.birthDateEdit.setText(df.format(day) + "-" + df.format(month + 1) + "-" + year);
        // The tag holds the calendar time in milliseconds for later reads of the chosen date.
        fragment.birthDateEdit.setTag(fragment.calendar.getTimeInMillis());
        // A null listener syncs the inline picker without wiring a change listener to it.
        fragment.birthDatePicker.init(year, month, day, null);
    }
}
