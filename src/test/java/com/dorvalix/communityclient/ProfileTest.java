/*
 * Covers the profile screen and the photo picker. One test picks a photo and returns it to the
 * profile, another edits the nickname, and a third has the picker list device images from a stub
 * media provider with a one-photo limit. The profile tests log in through open, which waits for
 * the loaded nickname and keeps the controller for a later resume. Screens started by a tap are
 * built by hand from the intent that was started. Native graphics mode makes the bitmaps hold real
 * pixels that can be encoded, decoded and read.
 */
package com.dorvalix.communityclient;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorvalix.communityclient.utils.PhotoPickerIntent;
import com.dorvalix.communityclient.view.activity.PhotoPickerActivity;
import com.dorvalix.communityclient.view.activity.ProfileActivity;
import com.dorvalix.communityclient.view.activity.UpdateNickNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.dorvalix.communityclient.LoginTest.next;
import static com.dorvalix.communityclient.LoginTest.type;
import static com.dorvalix.communityclient.TestServer.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {
    /**
     * Kept so that the nickname test can pause and resume the profile after editing.
     */
    private ActivityController<ProfileActivity> profile;

    private ProfileActivity open() {
        TestServer.loginAs("13800000001");
        profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        TestServer.await(() -> "张三".equals(nickname()));
        return profile.get();
    }

    private String nickname() {
        return ((TextView) profile.get().findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** The colour of the picture Glide put into the view last (0 while there is none). */
    private static int shown(ImageView view) {
        // During a cross-fade the new picture is layer 1 of the TransitionDrawable, and layer 0 is
        // what was shown before.
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // getCurrent unwraps a state-based drawable to the one actually drawn, and a null drawable
        // ends up as 0.
        d = d == null ? null : d.getCurrent();
        // One pixel is enough because the test picture is a single flat colour.
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void aPickedPhotoUploadsAndTheProfileShowsTheNewAvatar() throws Exception {
        ProfileActivity activity = open();
        activity.findViewById(R.id.rl_head_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // The photo-count extra must be 1, since the avatar takes one photo; 0 is the default used
        // when the extra is absent.
        Intent pick = next(PhotoPickerActivity.class);
        assertEquals(1, pick.getIntExtra(PhotoPickerActivity.EXTRA_PHOTO_COUNT, 0));
        // The picked file is written to the app cache as a 200x200 PNG of pure red, so the avatar
        // check can look for red.
        File photo = new File(activity.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result as though the picker had returned, with the file path
        // as the only selected photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ImageView avatar = activity.findViewById(R.id.iv_head_icon);
        // The loose bounds, red above 240 and green below 16, allow for small colour shifts after
        // decoding and scaling while still ruling out other pictures.
        TestServer.await(() -> Color.red(shown(avatar)) > 240 && Color.green(shown(avatar)) < 16);
    }

    @Test
    public void aNewNicknameShowsOnReturnAndAnEmptyOneIsRefused() {
        open().findViewById(R.id.rl_nickname).performClick();
        UpdateNickNameActivity edit = Robolectric.buildActivity(UpdateNickNameActivity.class, next(UpdateNickNameActivity.class)).setup().get();
        // Saving first with the field still empty must produce the empty-nickname toast; a name is
        // typed only after that.
        edit.findViewById(R.id.tv_save).performClick();
        awaitToast("昵称不能为空");
        type(edit.findViewById(android.R.id.content), R.id.et_nickname, "小张");
        edit.findViewById(R.id.tv_save).performClick();
        // The edit screen finishes once the save succeeds, and the profile is then resumed so that
        // it shows the new name.
        TestServer.await(edit::isFinishing);
        profile.pause().resume();
        TestServer.await(() -> "小张".equals(nickname()));
    }

    @Test
    public void thePickerListsTheDeviceImagesAndAnswersAtMostThePhotoCount() {
        // The permission is granted first so the picker may query the media store, and Images is
        // registered under that authority to answer the query.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoCount(1);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos);
        // The stub returns two rows, so the grid shows two items.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The second click would go over the count of 1 set above, so it brings the limit toast,
        // and the first pick at position 0 stays selected.
        grid.performItemClick(null, 1, 1);
        awaitToast("最多选择1张");
        picker.findViewById(R.id.tv_done).performClick();
        // Position 0 is the first row, b.jpg, so it is the only path returned.
        assertEquals(Collections.singletonList("/sdcard/DCIM/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS));
    }

    /** The device's pictures, newest first. */
    public static class Images extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
