/*
 * OK handler for the report success dialog. It reaches the report screen through the response
 * handler that created it and finishes that screen.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ReportUserFinishListener implements DialogInterface.OnClickListener {
    final ReportUserResponseHandler handler;

    ReportUserFinishListener(ReportUserResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.finish();
    }
}
