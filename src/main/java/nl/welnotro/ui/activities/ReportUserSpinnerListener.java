/*
 * Stores the chosen report reason in the activity and keeps the submit button enabled only while a
 * real reason is selected.
 */
package nl.welnotro.ui.activities;

import android.view.View;
import android.widget.AdapterView;

class ReportUserSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ReportUserActivity activity;

    ReportUserSpinnerListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The reason is the selected item id as text. Item id 3 gives "3" and enables submit; item
        // id 0 gives "0" and disables it.
        activity.reason = String.valueOf(parent.getSelectedItemId());
        if (activity.reason.equalsIgnoreCase("0")) activity.submitButton.setEnabled(false);
        else activity.submitButton.setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection at all, submit stays disabled just as for id 0.
        activity.submitButton.setEnabled(false);
    }
}
