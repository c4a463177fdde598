/*
 * Click handler for the birthday field: it opens a date picker seeded with the fragment's calendar
 * and wired to the fragment's date-set listener.
 */
package nl.welnotro.ui.profile;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {

    final EditUserBasicInfoFragment fragment;

    BirthdayClickListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setOnDateSetListener(fragment.dateSetListener);
        datePicker.setDate(fragment.calendar.getTime());
        datePicker.show(fragment.hostActivity.getSupportFragmentManager(), "EditUserBasicInfoFragment");
    }
}
