package nl.welnotro.ui.activities;

import android.view.View;

class GalleryTabFourthListener implements View.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    GalleryTabFourthListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs are numbered from 1; this button selects tab 4.
     */
    @Override
    public void onClick(final View v) {
        activity.tabChange(4);
    }
}
