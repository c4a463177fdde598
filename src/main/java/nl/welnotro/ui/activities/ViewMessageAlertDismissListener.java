/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used
 * by the click.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewMessageAlertDismissListener implements DialogInterface.OnClickListener {

    final ViewMessageActivity activity;

    ViewMessageAlertDismissListener(ViewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
