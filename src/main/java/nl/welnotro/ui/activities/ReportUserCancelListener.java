/*
 * Dialog button handler for the report screen. A click only dismisses the dialog and leaves the
 * activity open.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ReportUserCancelListener implements DialogInterface.OnClickListener {
    final ReportUserActivity activity;

    ReportUserCancelListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
