package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabFirstListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabFirstListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs are numbered from 1; this button selects tab 1.
     */
    @Override
    public void onClick(final View v) {
        activity.tabChange(1);
    }
}
