package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabThirdListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabThirdListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Slots are numbered from 1; this view opens the photo in slot 3.
     */
    @Override
    public void onClick(final View v) {
        activity.openPhoto(3);
    }
}
