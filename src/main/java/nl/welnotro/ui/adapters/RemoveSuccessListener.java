/*
 * When the success dialog's OK button is pressed, resets the adapter's selected position to -1,
 * which calls notifyDataSetChanged so the list redraws without the removed item.
 */
package nl.welnotro.ui.adapters;

import android.content.DialogInterface;

/**
 * Listener used when removing a favorite user succeeded.
 */
class RemoveSuccessListener implements DialogInterface.OnClickListener {

    final RemoveFavoriteCallback parentCallback;

    RemoveSuccessListener(final RemoveFavoriteCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parentCallback.adapter.setSelectedPosition(-1);
    }
}
