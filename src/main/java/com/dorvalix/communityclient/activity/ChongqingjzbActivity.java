/*
 * Takes a photo with the camera and looks for a QR code in it. initData starts the camera at once,
 * and the button starts it again. onActivityResult decodes the saved photo, whose path it reads
 * from the same ImageCaptureManager that made the camera intent. A decoded link is handed to
 * JHRoute.route and the screen closes. A photo with no readable code leaves the screen open with a
 * message asking for another shot.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.utils.ImageCaptureManager;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Collections;

/**
 * 扫一扫：拍一张二维码照片，识别出的链接交给 JHRoute
 */
public class ChongqingjzbActivity extends BaseActivity {

    /**
     * Request code that ties the camera result to this screen; onActivityResult ignores results
     * with any other code.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private ImageCaptureManager mCaptureManager;
    private TextView tvScanResult;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chongqingjzb);
        ((TextView) findViewById(R.id.title_name)).setText("扫一扫");
        tvScanResult = (TextView) findViewById(R.id.tv_scan_result);
        // Must exist before takePhoto runs, since both the camera intent and the later photo path
        // come from this one manager.
        mCaptureManager = new ImageCaptureManager(this);
    }

    @Override
    public void initData() {
        takePhoto();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    /**
     * If dispatchTakePictureIntent throws IOException, the user sees a toast and no camera
     * activity is started.
     */
    private void takePhoto() {
        try {
            startActivityForResult(mCaptureManager.dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            ToastUtil.show(this, "无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, with resultCode other than RESULT_OK, does nothing and leaves the last
        // message in place.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String link = decode(mCaptureManager.getCurrentPhotoPath());
            if (link == null) {
                tvScanResult.setText("未识别到二维码，请重拍");
            } else {
                JHRoute.route(link);
                finish();
            }
        }
    }

    /**
     * Returns the text of the QR code in the image file at path. It returns null when the file
     * can't be read as a bitmap or no code is found.
     */
    private String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, copied row by row with stride width; a 1000 by 800 photo gives
        // 800000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // TRY_HARDER makes ZXing search the image more thoroughly. Any exception from
            // decoding, including the case where no code is found, turns into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
