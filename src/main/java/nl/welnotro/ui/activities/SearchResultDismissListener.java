/*
 * Dialog button handler for the search results screen. A click only closes its dialog and changes
 * nothing else.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SearchResultDismissListener implements DialogInterface.OnClickListener {
    final SearchResultActivity activity;

    SearchResultDismissListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
