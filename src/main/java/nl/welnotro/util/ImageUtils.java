/*
 * Reads the rotation that a JPEG's EXIF orientation tag asks for, and turns and shrinks a Bitmap
 * in a single copy, so a photo can be uprighted and sized before upload. Both methods are static
 * and keep no state.
 */
package nl.welnotro.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers for the photo upload.
 */
public class ImageUtils {

	/**
	 * The clockwise angle (0, 90, 180 or 270) that the JPEG file's EXIF orientation asks for; 0
	 * when the file has none or cannot be read.
	 */
	public static int getExifRotation(String path) {
		try {
			// Orientation values other than the three pure rotations, the mirrored ones included,
			// fall to the default and give 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Rotates the bitmap by the given angle, then scales it down, keeping its proportions, to fit
	 * within maxWidth x maxHeight. A bitmap that already fits is not enlarged.
	 */
	public static Bitmap rotateAndScale(Bitmap source, int rotation, int maxWidth, int maxHeight) {
		// A quarter turn swaps the sides: a 4000x3000 source at rotation 90 is measured as 3000
		// wide and 4000 high.
		boolean turned = rotation % 180 != 0;
		int width = turned ? source.getHeight() : source.getWidth();
		int height = turned ? source.getWidth() : source.getHeight();
		// Example: 3000 wide and 4000 high against a 1000x1000 limit gives min(1, 0.333, 0.25) =
		// 0.25, so the result is 750x1000.
		float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
		// In this case the caller gets back the source instance itself, not a copy.
		if (rotation == 0 && scale == 1f) {
			return source;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		// Scaling after the rotation uses the already swapped sides that the scale was computed
		// from.
		matrix.postScale(scale, scale);
		// The whole source is transformed, with filtering turned on for the scaled pixels.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
