/*
 * Dialog button handler that only dismisses the clicked dialog; the single outbox message activity
 * it holds is unused by the click.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewSingleOutboxDismissListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage activity;

    ViewSingleOutboxDismissListener(ViewSingleOutboxMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
