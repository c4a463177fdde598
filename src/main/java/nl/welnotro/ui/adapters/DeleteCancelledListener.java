/*
 * Cancel handler of the delete-favorite dialog; it reaches the adapter through the
 * FavoriteDeleteClickListener that created it.
 */
package nl.welnotro.ui.adapters;

import android.content.DialogInterface;

/**
 * Dialog listener that clears the selected position and dismisses the dialog.
 */
class DeleteCancelledListener implements DialogInterface.OnClickListener {

    final FavoriteDeleteClickListener parentListener;

    DeleteCancelledListener(final FavoriteDeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * No request is sent from here; removal happens only through DeleteConfirmedListener.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // -1 lies below every row index, so after this no row counts as the selected one.
        parentListener.adapter.setSelectedPosition(-1);
        dialog.dismiss();
    }
}
