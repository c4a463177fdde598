package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabFourthListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabFourthListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Slots are numbered from 1; this view opens the photo in slot 4.
     */
    @Override
    public void onClick(final View v) {
        activity.openPhoto(4);
    }
}
