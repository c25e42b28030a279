/*
 * Lets the user pick device images from a grid, up to a limit, and returns their file paths to the
 * caller. initView must run before initData, because initData uses the views that initView finds.
 * initData attaches the adapter and then either loads the images at once or asks for read-storage
 * permission; onRequestPermissionsResult loads them once permission is granted. Taps add paths to
 * or remove them from mSelected, which both the adapter (for borders) and updateDone (for the
 * counter) read. The done button returns that list; the back arrow finishes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.dorvalix.communityclient.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvalix.communityclient.BaseAdp;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The photo picker of PhotoPickerIntent: the images on the device, newest first; at most the
 * photo count of them can be chosen, and "完成" answers their paths under SELECTED_PHOTOS.
 */
public class PhotoPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Intent key for the selection limit; when the caller leaves it out, initData falls back to 9.
     */
    public static final String EXTRA_PHOTO_COUNT = "MAX_COUNT";
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Selected paths in the order they were tapped; this is the list returned on done, and the
     * grid cells read it to draw their borders.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mPhotoCount;
    private GridView mGvPhotos;
    private TextView mTvDone;
    private ImageView ivBack;
    private PhotoAdapter mAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_photo_picker);
        mGvPhotos = findViewById(R.id.gv_photos);
        mTvDone = findViewById(R.id.tv_done);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    public void initData() {
        mPhotoCount = getIntent().getIntExtra(EXTRA_PHOTO_COUNT, 9);
        mAdapter = new PhotoAdapter();
        mGvPhotos.setAdapter(mAdapter);
        // Runs before any image is loaded, so the counter reads "完成(0/9)" with the default limit.
        updateDone();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // The request code 1 is never checked; onRequestPermissionsResult looks only at the
            // first grant result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void initEvent() {
        mGvPhotos.setOnItemClickListener(this);
        mTvDone.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, takes the toast branch and
        // leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ToastUtil.show(this, "请到应用设置申请权限！");
        }
    }

    private void loadPhotos() {
        ArrayList<String> photos = new ArrayList<>();
        // Projects only the file-path column, sorted newest first by the time each image was
        // added; a null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is the path column because it is the only column projected.
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.setDatas(photos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mAdapter.getItem(position);
        // Toggles the tapped path. At the limit, say 9 of 9, tapping a new image only shows the
        // toast, while tapping a chosen one still removes it. Matching is by string, so two rows
        // with the same path are selected together.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mPhotoCount) {
            mSelected.add(path);
        } else {
            ToastUtil.show(this, "最多选择" + mPhotoCount + "张");
        }
        // Redraws the whole grid so that every cell's border matches the new selection.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            // The paths are returned in the order they were tapped.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECTED_PHOTOS, mSelected));
        }
        finish();
    }

    private void updateDone() {
        // For example, three chosen with a limit of 9 shows "完成(3/9)".
        mTvDone.setText(String.format("完成(%s/%s)", mSelected.size(), mPhotoCount));
    }

    private class PhotoAdapter extends BaseAdp<String> {
        PhotoAdapter() {
            super(PhotoPickerActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates ImageViews, so a recycled cell
            // can be reused as is.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.photo_picker_cell)));
            }
            // The border comes from padding over a theme-color background: a selected cell is
            // inset by photo_picker_border and shows a colored frame. Zero padding lets the image
            // cover the background completely.
            boolean selected = mSelected.contains(getItem(position));
            int border = selected ? getResources().getDimensionPixelSize(R.dimen.photo_picker_border) : 0;
            image.setPadding(border, border, border, border);
            image.setBackgroundColor(ContextCompat.getColor(context, R.color.themecolor));
            // Glide loads the image from the file path; it is called on every bind, so a recycled
            // cell gets the right image.
            Glide.with(context).load(getItem(position)).into(image);
            return image;
        }
    }
}
