/*
 * Dialog button handler for the search results screen. A click only dismisses the dialog and
 * leaves the screen as it was.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SearchResultCancelListener implements DialogInterface.OnClickListener {
    final SearchResultActivity activity;

    SearchResultCancelListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
