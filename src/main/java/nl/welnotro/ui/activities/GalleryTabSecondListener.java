package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabSecondListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabSecondListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Slots are numbered from 1; this view opens the photo in slot 2.
     */
    @Override
    public void onClick(final View v) {
        activity.openPhoto(2);
    }
}
