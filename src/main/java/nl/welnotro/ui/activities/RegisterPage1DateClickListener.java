/*
 * Click handler that opens a DatePickerFragment preset to the activity's calendar date. The chosen
 * date comes back through the activity's birthDateSetListener.
 */
package nl.welnotro.ui.activities;

import android.view.View;

import nl.welnotro.ui.profile.DatePickerFragment;

class RegisterPage1DateClickListener implements View.OnClickListener {
    final RegisterPage1Activity activity;

    RegisterPage1DateClickListener(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setOnDateSetListener(activity.birthDateSetListener);
        datePickerFragment.setDate(activity.calendar.getTime());
        // The fragment is added through the support fragment manager under
        // RegisterPage1Activity.TAG.
        datePickerFragment.show(activity.getSupportFragmentManager(), RegisterPage1Activity.TAG);
    }
}
