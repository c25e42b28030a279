package com.dorvalix.communityclient.utils;

import android.content.Context;
import android.content.Intent;

import com.dorvalix.communityclient.view.activity.PhotoPickerActivity;

/**
 * Starts the photo picker; it answers the chosen paths under PhotoPickerActivity.SELECTED_PHOTOS.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** At most this many photos can be chosen. */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_PHOTO_COUNT, photoCount);
    }
}
