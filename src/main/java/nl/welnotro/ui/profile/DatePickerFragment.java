/*
 * Shows a DatePickerDialog opened at the date given to setDate, or at today when none was set, and
 * passes the picked date to the listener from setOnDateSetListener. Both setters take effect only
 * if called before onCreateDialog reads the fields.
 */
package nl.welnotro.ui.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener dateSetListener = null;

    Date date;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        if (this.date != null) {
            c.setTime(this.date);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so March is passed as 2.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.dateSetListener = listener;
    }
    public void setDate(Date date)  {
        this.date = date;
    }
}
