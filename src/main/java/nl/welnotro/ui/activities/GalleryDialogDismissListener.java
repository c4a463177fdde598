/*
 * Dialog button handler for the photo gallery screen that only dismisses the dialog it was clicked
 * in, whichever button was pressed.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class GalleryDialogDismissListener implements DialogInterface.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryDialogDismissListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
