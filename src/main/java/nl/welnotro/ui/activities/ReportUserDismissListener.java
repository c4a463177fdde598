/*
 * Dialog button handler for the report screen. A click only closes its dialog and does nothing to
 * the activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ReportUserDismissListener implements DialogInterface.OnClickListener {
    final ReportUserActivity activity;

    ReportUserDismissListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
