/*
 * Handles the choice made in ManageUserPhotoFragment's photo options dialog: position 0 takes a
 * picture with the camera, 1 picks a JPEG through a content chooser, and 2 only closes the dialog.
 * Both photo paths set the fragment's waitingForUpload flag. They start their request from the
 * host activity with codes 100 and 101, so the results arrive in that activity's onActivityResult.
 */
package nl.welnotro.ui.profile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import nl.welnotro.config.Constants;
import nl.welnotro.log.Logger;
import nl.welnotro.ui.activities.UserProfileEditActivity;

class PhotoOptionListener implements AdapterView.OnItemClickListener {

	final Dialog dialog;
	final ManageUserPhotoFragment fragment;

	PhotoOptionListener(final ManageUserPhotoFragment fragment, final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
		switch (position) {
		case 0:
			fragment.waitingForUpload = true;
			final File directory = Constants.storageDir;
			if (!directory.exists()) {
				directory.mkdirs();
			}
			final File file = new File(directory, "photo.jpg");
			((UserProfileEditActivity) fragment.getActivity()).photoUri = Uri.fromFile(file);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Removes any earlier photo.jpg before the camera runs, so the file exists again only
			// if a new picture is written.
			file.delete();
			fragment.getActivity().startActivityForResult(intent, 100);
			dialog.dismiss();
			break;
		case 1:
			fragment.waitingForUpload = true;
			final Intent get = new Intent();
			get.setType("image/jpeg");
			get.setAction(Intent.ACTION_GET_CONTENT);
			fragment.getActivity().startActivityForResult(get, 101);
			dialog.dismiss();
			break;
		case 2:
			dialog.dismiss();
			break;
		default:
			Logger.logError("ManageUserPhotoFragment", "Unhandled option selected: " + position);
			dialog.dismiss();
			break;
		}
	}
}
