package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabFirstListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabFirstListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Slots are numbered from 1; this view opens the photo in slot 1.
     */
    @Override
    public void onClick(final View v) {
        activity.openPhoto(1);
    }
}
