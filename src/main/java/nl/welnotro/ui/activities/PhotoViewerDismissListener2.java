package nl.welnotro.ui.activities;

import com.b.a.k;

import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Both methods of k only hide the static progress dialog, and neither looks at the outcome.
 */
class PhotoViewerDismissListener2 implements k {
    final PhotoViewerActivity activity;

    PhotoViewerDismissListener2(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        CustomProgressDialog.hideProgress();
    }

    @Override
    public void b() {
        CustomProgressDialog.hideProgress();
    }
}
