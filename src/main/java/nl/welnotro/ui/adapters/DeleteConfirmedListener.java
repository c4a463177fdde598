/*
 * Confirm handler of the delete-favorite dialog. It reads the adapter, the favorite user and the
 * row position from the FavoriteDeleteClickListener it was built with. It shows a progress dialog
 * with the favorite list's message, then asks the adapter to remove that user at that position.
 */
package nl.welnotro.ui.adapters;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Dialog listener that removes the favorite user.
 */
class DeleteConfirmedListener implements DialogInterface.OnClickListener {

    final FavoriteDeleteClickListener parentListener;

    DeleteConfirmedListener(final FavoriteDeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Removes the user and index captured when the row was bound. removeFavorite then shows its
     * own progress dialog after this one.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The progress is shown before removeFavorite is called, so it is already up when the
        // removal starts.
        CustomProgressDialog.showProgress(parentListener.adapter.context, false,
                parentListener.adapter.context.getString(R.string.favorite_user_list_progress_bar_message));
        parentListener.adapter.removeFavorite(parentListener.user.userId, parentListener.position);
    }
}
