/*
 * A photo to upload: its file, a bitmap and a photoIndex string.
 */
package nl.welnotro.net.pojo;

import android.graphics.Bitmap;

import java.io.File;

public class PhotoUpload {

    public File file;
    public Bitmap bm;
    public String photoIndex;

}
