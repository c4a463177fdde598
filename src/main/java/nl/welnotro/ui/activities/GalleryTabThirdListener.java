package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabThirdListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabThirdListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs are numbered from 1; this button selects tab 3.
     */
    @Override
    public void onClick(final View v) {
        activity.tabChange(3);
    }
}
