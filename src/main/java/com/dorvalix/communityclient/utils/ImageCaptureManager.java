/*
 * Builds a camera intent whose output file lives in the app's external Pictures folder and
 * remembers that file's path, which the caller reads with getCurrentPhotoPath once the camera
 * returns.
 */
package com.dorvalix.communityclient.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * The camera intent: the picture is written to a new file of the app, whose path it keeps.
 */
public class ImageCaptureManager {
    private final Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; a missing folder is
        // created, and failing either way throws.
        if (dir == null || !dir.exists() && !dir.mkdirs()) {
            throw new IOException("no picture folder");
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = file.getAbsolutePath();
        // The camera writes through a FileProvider content URI whose authority, the package name
        // plus ".fileprovider", has to match a provider declared in the manifest; the flag grants
        // the camera app write access.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Null until dispatchTakePictureIntent has run; each call replaces it.
     */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
