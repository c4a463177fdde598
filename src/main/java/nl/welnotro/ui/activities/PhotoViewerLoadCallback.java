/*
 * Passed to Picasso when PhotoViewerActivity loads its image, so the progress shown during the
 * load ends whether or not the image arrived.
 */
package nl.welnotro.ui.activities;

import com.squareup.picasso.Callback;

import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Both methods of Callback only hide the static progress dialog, and neither looks at the outcome.
 */
class PhotoViewerLoadCallback implements Callback {
    final PhotoViewerActivity activity;

    PhotoViewerLoadCallback(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CustomProgressDialog.hideProgress();
    }

    @Override
    public void onError() {
        CustomProgressDialog.hideProgress();
    }
}
