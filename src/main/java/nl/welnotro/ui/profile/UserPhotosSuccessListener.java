/*
 * Fills ManageUserPhotoFragment's four image slots from a GetUserImages response. It decides
 * whether to hide the progress dialog from the fragment's waitingForUpload flag and its
 * "New_Photo_selected" argument. Each slot with a usable thumbnail URL is loaded through Picasso
 * with a cache-busting query. Empty slots get the add-photo icon, centered.
 */
package nl.welnotro.ui.profile;

import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import nl.welnotro.R;
import nl.welnotro.net.pojo.GetUserImages;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Response listener that populates the {@link ManageUserPhotoFragment} view with photos
 * from the response.
 */
class UserPhotosSuccessListener implements Response.Listener<GetUserImages> {
    final ManageUserPhotoFragment fragment;

    UserPhotosSuccessListener(ManageUserPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GetUserImages userImages) {
        // This is one of two checks that can hide the progress dialog.
        if (!fragment.waitingForUpload) {
            CustomProgressDialog.hideProgress();
        }
        // Together with the previous check, the dialog stays up only when both waitingForUpload
        // and the argument are true. For example, waitingForUpload false with argument true still
        // hides it at the first check.
        boolean newPhotoSelected = fragment.getArguments().getBoolean("New_Photo_selected");
        if (!newPhotoSelected) {
            CustomProgressDialog.hideProgress();
        }
        // Every slot's background is reset before the per-slot branches run.
        fragment.photoView1.setBackgroundResource(R.drawable.bg_btn_add_photo);
        fragment.photoView2.setBackgroundResource(R.drawable.bg_btn_add_photo);
        fragment.photoView3.setBackgroundResource(R.drawable.bg_btn_add_photo);
        fragment.photoView4.setBackgroundResource(R.drawable.bg_btn_add_photo);
        // When images is null, no slot's image is changed, but the background reset above has
        // already happened.
        if (userImages.images != null) {
            // A slot counts as empty when its image entry is null, its thumb is null, or its thumb
            // is blank after trimming. It then shows the add icon unscaled and centered.
            if (userImages.images.image1 == null || userImages.images.image1.thumb == null ||
                    TextUtils.isEmpty(userImages.images.image1.thumb.trim())) {
                fragment.photoView1.setImageResource(R.drawable.user_photo_add);
                fragment.photoView1.setBackgroundResource(R.drawable.bg_btn_add_photo);
                fragment.photoView1.setScaleType(ScaleType.CENTER);
            } else {
                // CENTER_CROP fills the square slot with the photo. Empty slots use CENTER so the
                // add icon keeps its size.
                fragment.photoView1.setScaleType(ScaleType.CENTER_CROP);
                String imageUrl = userImages.images.image1.thumb;
                // Appending the current millisecond time makes the URL differ on each load, so
                // Picasso's URL-keyed cache misses and the latest image is fetched. For example, a
                // thumb "x.jpg" loaded at time 123456 becomes "x.jpg?time=123456".
                String timedUrl = new StringBuilder()
                           .append(imageUrl)
                           .append("?time=")
                           .append(System.currentTimeMillis())
                           .toString();
                // Picasso loads asynchronously, shows the add icon while loading, and shows it
                // again if the download fails.
                Picasso.with(fragment.getActivity())
                        .load(timedUrl)
                        .error(R.drawable.user_photo_add)
                        .placeholder(R.drawable.user_photo_add)
                        .into(fragment.photoView1);
            }
            // Slots 2 to 4 repeat the slot 1 logic for their own image entry and view.
            if (userImages.images.image2 == null || userImages.images.image2.thumb == null ||
                    TextUtils.isEmpty(userImages.images.image2.thumb.trim())) {
                fragment.photoView2.setImageResource(R.drawable.user_photo_add);
                fragment.photoView2.setBackgroundResource(R.drawable.bg_btn_add_photo);
                fragment.photoView2.setScaleType(ScaleType.CENTER);
            } else {
                fragment.photoView2.setScaleType(ScaleType.CENTER_CROP);
                String imageurl = userImages.images.image2.thumb;
                String timedUrl = new StringBuilder()
                           .append(imageurl)
                           .append("?time=")
                           .append(System.currentTimeMillis())
                           .toString();
                Picasso.with(fragment.getActivity())
                        .load(timedUrl)
                        .error(R.drawable.user_photo_add)
                        .placeholder(R.drawable.user_photo_add)
                        .into(fragment.photoView2);
            }
            if (userImages.images.image3 == null || userImages.images.image3.thumb == null ||
                    TextUtils.isEmpty(userImages.images.image3.thumb.trim())) {
                fragment.photoView3.setImageResource(R.drawable.user_photo_add);
                fragment.photoView3.setBackgroundResource(R.drawable.bg_btn_add_photo);
                fragment.photoView3.setScaleType(ScaleType.CENTER);
            } else {
                fragment.photoView3.setScaleType(ScaleType.CENTER_CROP);
                String imageUrl3 = userImages.images.image3.thumb;

                String timedUrl = new StringBuilder()
                           .append(imageUrl3)
                           .append("?time=")
                           .append(System.currentTimeMillis())
                           .toString();
                Picasso.with(fragment.getActivity())
                        .load(timedUrl)
                        .error(R.drawable.user_photo_add)
                        .placeholder(R.drawable.user_photo_add)
                        .into(fragment.photoView3);
            }
            if (userImages.images.image4 == null || userImages.images.image4.thumb == null ||
                    TextUtils.isEmpty(userImages.images.image4.thumb.trim())) {
                fragment.photoView4.setImageResource(R.drawable.user_photo_add);
                fragment.photoView4.setBackgroundResource(R.drawable.bg_btn_add_photo);
                fragment.photoView4.setScaleType(ScaleType.CENTER);
            } else {
                fragment.photoView4.setScaleType(ScaleType.CENTER_CROP);
                String imageUrl4 = userImages.images.image4.thumb;

                String timedUrl = new StringBuilder()
                           .append(imageUrl4)
                           .append("?time=")
                           .append(System.currentTimeMillis())
                           .toString();
                Picasso.with(fragment.getActivity())
                        .load(timedUrl)
                        .error(R.drawable.user_photo_add)
                        .placeholder(R.drawable.user_photo_add)
                        .into(fragment.photoView4);
            }
        }
    }
}
