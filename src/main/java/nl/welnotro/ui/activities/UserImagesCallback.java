package nl.welnotro.ui.activities;

import nl.welnotro.net.pojo.GetUserImages;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserImagesCallback implements com.android.volley.Response.Listener<GetUserImages> {

    final KnuzUserPhotoGalleryActivity activity;

    UserImagesCallback(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final GetUserImages response) {
        CustomProgressDialog.hideProgress();
        // The whole response is kept on the activity; only its image list is passed to
        // showThumbnails.
        activity.userImages = response;
        activity.showThumbnails(response.images);
    }
}
