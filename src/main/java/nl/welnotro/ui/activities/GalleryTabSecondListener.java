package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabSecondListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabSecondListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs are numbered from 1; this button selects tab 2.
     */
    @Override
    public void onClick(final View v) {
        activity.tabChange(2);
    }
}
