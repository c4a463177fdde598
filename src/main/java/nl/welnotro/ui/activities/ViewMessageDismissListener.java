/*
 * Dialog button handler that just dismisses the clicked dialog; the activity field is kept but not
 * read.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewMessageDismissListener implements DialogInterface.OnClickListener {

    final ViewMessageActivity activity;

    ViewMessageDismissListener(ViewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
