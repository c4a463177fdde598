/*
 * Dialog button handler for the photo gallery screen that closes its dialog; the button index is
 * not checked, so every button it is attached to just dismisses.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class GalleryDismissListener implements DialogInterface.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryDismissListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
