package nl.welnotro.ui.activities;

import com.b.a.bc;

/**
 * Only keeps a reference to the activity; it declares no methods of bc itself.
 */
class PhotoViewerCallback implements bc {
    final PhotoViewerActivity activity;

    PhotoViewerCallback(PhotoViewerActivity activity) {
        this.activity = activity;
    }
}
