/*
 * Shows the signed-in user's head icon and nickname and lets them replace the icon with a camera
 * shot or a photo picked from the album. Each onResume asks the presenter for the profile, and the
 * presenter answers through updateView. Tapping the icon row shows ChoicePhotoDialog, whose
 * listener calls getFromCamera or getFromPhotoAlbum. Both start an activity for a result, and
 * onActivityResult compresses the chosen file and passes it to setUserHeadIcon. When the upload
 * succeeds, updateHeadIcon reloads the profile. initEvent needs the views and the dialog created
 * in initView, so initView must run first.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.UpdateProfileContract;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.presenter.UserProfilePresenter;
import com.dorvalix.communityclient.utils.ImageCaptureManager;
import com.dorvalix.communityclient.utils.PhotoPickerIntent;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.widget.ChoicePhotoDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, UpdateProfileContract.IUpdateProfileView, DialogInterface.OnShowListener, ChoicePhotoDialog.ChoiceMenuListener {

    private RelativeLayout rlUpdateHeadIcon;
    private RelativeLayout rlUpdateNickname;

    private ImageView ivHeadIcon;
    private TextView tvNickName;
    private ImageView ivBack;
    private ChoicePhotoDialog mChoicePhoto;
    /**
     * Holds the path of the file it asked the camera to write; onActivityResult reads it back
     * through getCurrentPhotoPath, so both steps must use this same instance.
     */
    private ImageCaptureManager mCaptureManager;

    /**
     * The request codes let onActivityResult tell a camera result apart from an album-picker
     * result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Path of the last chosen photo; it is compressed in place and then uploaded from the same
     * path.
     */
    private String savePhotoPath;

    private UpdateProfileContract.IUpdateProfilePresenter iUpdateProfilePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_profile);

        rlUpdateHeadIcon = findViewById(R.id.rl_head_icon);
        rlUpdateNickname = findViewById(R.id.rl_nickname);
        ivHeadIcon = findViewById(R.id.iv_head_icon);
        tvNickName = findViewById(R.id.tv_nickname);
        ivBack = findViewById(R.id.iv_back);
        mChoicePhoto = new ChoicePhotoDialog(this);
        mCaptureManager = new ImageCaptureManager(this);

    }

    @Override
    public void initData() {
        iUpdateProfilePresenter = new UserProfilePresenter(this);
    }

    @Override
    public void initEvent() {
        rlUpdateNickname.setOnClickListener(this);
        rlUpdateHeadIcon.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mChoicePhoto.setChoiceMenuListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a nickname changed in UpdateNickNameActivity show when
        // the user comes back.
        iUpdateProfilePresenter.getUserProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head_icon:
                mChoicePhoto.show();
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this, UpdateNickNameActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void updateView(MineBean mineBean) {
        Glide.with(this).load(mineBean.getFace()).into(ivHeadIcon);
        tvNickName.setText(mineBean.getNickname());
    }

    @Override
    public void updateHeadIcon(String icon, String media_id) {
        // The icon and media_id passed in are not used; fetching the whole profile again refreshes
        // both the icon and the nickname.
        iUpdateProfilePresenter.getUserProfile();
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getFromCamera() {
        try {
            // Creating the target file can throw IOException; when it does, the trace is printed
            // and no camera is opened, with no message to the user.
            Intent intent = mCaptureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFromPhotoAlbum() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Only one photo may be picked, and onActivityResult uses only the first entry in the
        // list.
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    savePhotoPath = mCaptureManager.getCurrentPhotoPath();
                    // The file is compressed before the File is built, so the smaller file is the
                    // one uploaded.
                    Utils.compressPicture(savePhotoPath);
                    iUpdateProfilePresenter.setUserHeadIcon(new File(savePhotoPath));
                }
                break;
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns its selection as a string list under the key
                    // "SELECTED_PHOTOS"; an empty list leaves the icon unchanged.
                    List<String> listPhoto = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (listPhoto.size() > 0) {
                        savePhotoPath = listPhoto.get(0);
                        Utils.compressPicture(savePhotoPath);
                        iUpdateProfilePresenter.setUserHeadIcon(new File(savePhotoPath));
                    }
                }
                break;
        }
    }

}
