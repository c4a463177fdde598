package nl.welnotro.ui.adapters;

import android.content.DialogInterface;

/**
 * Dialog listener that clears the selected position and dismisses the dialog.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final FavoriteDeleteClickListener parentListener;

    ConfirmDeleteListener(final FavoriteDeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * No request is sent from here; removal happens only through CancelDeleteListener.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parentListener.adapter.setDeletePosition(-1);
        dialog.dismiss();
    }
}
