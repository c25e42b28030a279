/*
 * Settings screen for the signed-in user. Each onResume asks SettingsPresenter for details, and
 * setSettingsDetails fills the phone, WeChat and contact rows and stores the MineBean that the
 * phone, contact, feedback and about-us clicks read later. Changing the phone is a chain:
 * checkNeedGraphVerify may call showGraphDialog, which loads an image code into the dialog through
 * setGraphVerifyImage. Submitting that code requests an SMS code, and replaceView then opens
 * UpdatePhoneActivity. WeChat bind and unbind, the update check and sign-out each go through a
 * presenter or dialog, and their callbacks reload details or show a toast. onDestroy hands
 * teardown to the presenter.
 */
package com.dorvalix.communityclient.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.SettingsContract;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.presenter.SettingsPresenter;
import com.dorvalix.communityclient.presenter.UpdatePhonePresenter;
import com.dorvalix.communityclient.utils.Auth;
import com.dorvalix.communityclient.utils.GlideCacheUtils;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.UpdateAppUtils;
import com.dorvalix.communityclient.view.adapter.ModifyPasswordActivity;
import com.dorvalix.communityclient.view.fragment.UpdatePhoneActivity;
import com.dorvalix.communityclient.view.widget.ConfirmDialog;
import com.dorvalix.communityclient.view.widget.GraphVerifyDialog;
import com.dorvalix.communityclient.view.widget.ModifyPasswordDialog;

public class SettingsActivity extends BaseActivity implements SettingsContract.SettingsView, SettingsContract.UpdatePhoneView, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvLoginOut;
    private RelativeLayout rlProfile;
    private RelativeLayout rlBindWeChat;
    private RelativeLayout rlModifyPhone;
    private RelativeLayout rlModifyPassword;
    private RelativeLayout rlContact;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlPush;
    private RelativeLayout rlUpdate;
    private RelativeLayout rlClearCache;
    private TextView tvPhonePreview;
    private TextView tvSitePhone;
    private TextView tvVersion;
    private TextView tvCacheSize;
    private TextView tvWxbindStatus;
    private ConfirmDialog mConfirmDialog;
    private ModifyPasswordDialog mModifyPasswordDialog;
    /**
     * Loads details, binds or unbinds WeChat and checks for updates; its results come back through
     * the SettingsView callbacks below.
     */
    private SettingsContract.SettingsPresenter iSettingsPresenter;

    /**
     * Null until the first setSettingsDetails call; every click that reads it depends on details
     * having loaded.
     */
    private MineBean mMineBean;
    private GraphVerifyDialog mGraphVerifyDialog;
    /**
     * Drives the graphical and SMS verification before a phone change and answers through the
     * UpdatePhoneView callbacks.
     */
    private SettingsContract.UpdatePhonePresenter mUpdatePhonePresenter;

    @Override
    public void initView() {

        setContentView(R.layout.activity_settings);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLoginOut = (TextView) findViewById(R.id.btn_un_login);
        rlProfile = (RelativeLayout) findViewById(R.id.rl_profile);
        rlBindWeChat = (RelativeLayout) findViewById(R.id.rl_bind_wechat);
        rlModifyPhone = (RelativeLayout) findViewById(R.id.rl_modify_phone);
        rlContact = (RelativeLayout) findViewById(R.id.rl_contact);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        tvPhonePreview = (TextView) findViewById(R.id.tv_phone_preview);
        tvSitePhone = (TextView) findViewById(R.id.tv_contact_phone);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        rlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        rlModifyPassword = (RelativeLayout) findViewById(R.id.rl_modify_password);
        rlPush = (RelativeLayout) findViewById(R.id.rl_push);
        tvWxbindStatus = (TextView) findViewById(R.id.tv_wxbind_status);
        // A single dialog is created once and reused; showGraphDialog sets its listener again each
        // time it opens.
        mGraphVerifyDialog = new GraphVerifyDialog(this);

    }

    @Override
    public void initData() {
        mUpdatePhonePresenter = new UpdatePhonePresenter(this);
        mConfirmDialog = new ConfirmDialog(this);
        mModifyPasswordDialog = new ModifyPasswordDialog(this);
        iSettingsPresenter = new SettingsPresenter(this);
        tvVersion.setText(getVersion());
        // Whatever getCacheSize returns is printed with an "M" suffix, so 3.2 becomes "3.2M".
        tvCacheSize.setText(String.format("%sM", GlideCacheUtils.getInstance().getCacheSize()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when no user is signed in, for example after signing out elsewhere.
        if (!Auth.hasLogin()) {
            finish();
        }
        // Reloading on each resume shows changes made in ProfileActivity or UpdatePhoneActivity.
        iSettingsPresenter.getSettingsDetails();
    }

    @Override
    public void initEvent() {
        ivBack.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        rlProfile.setOnClickListener(this);
        rlModifyPhone.setOnClickListener(this);
        rlBindWeChat.setOnClickListener(this);
        rlModifyPassword.setOnClickListener(this);
        rlContact.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlPush.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by every branch and by the dialog listeners below; each use sets
        // either a target class or an action before starting it.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_un_login:
                mConfirmDialog.setTips("确定退出登录?").setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void define(Dialog dialog) {
                        // The screen closes only when signOut reports success; the dialog is
                        // dismissed either way.
                        if (Auth.signOut()) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_profile:
                intent.setClass(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_modify_phone:
                // The presenter decides whether a graphical code is needed first; when it is, it
                // calls showGraphDialog.
                mUpdatePhonePresenter.checkNeedGraphVerify(mMineBean.getMobile());
                break;
            case R.id.rl_bind_wechat:
                // The tag holds the Boolean stored in setSettingsDetails: true unbinds WeChat;
                // false, or no tag while the details load, starts binding.
                if (Boolean.TRUE.equals(tvWxbindStatus.getTag())) {
                    iSettingsPresenter.unBindWeChat();
                } else {
                    iSettingsPresenter.bindWeChat();
                }
                break;
            case R.id.rl_modify_password:
                // Both choices reuse the shared intent: one opens ModifyPasswordActivity and the
                // other opens ForgetPasswordActivity.
                mModifyPasswordDialog.setChoiceMenuListener(new ModifyPasswordDialog.ChoiceMenuListener() {
                    @Override
                    public void onUsePassword() {
                        intent.setClass(SettingsActivity.this, ModifyPasswordActivity.class);
                        SettingsActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onForgetPassword() {
                        intent.setClass(SettingsActivity.this, ForgetPasswordActivity.class);
                        SettingsActivity.this.startActivity(intent);
                    }
                }).show();
                break;
            case R.id.rl_contact:
                // The site phone is shown as the dialog text; confirming dials it with
                // ACTION_CALL, which places the call directly and needs the CALL_PHONE permission.
                mConfirmDialog.setTips(mMineBean.getSite_phone()).setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void define(Dialog dialog) {
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mMineBean.getSite_phone()));
                        SettingsActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_feedback:
                // Both link rows route the URLs that came with the loaded details.
                JHRoute.route(mMineBean.getFeedback_url());
                break;
            case R.id.rl_about_us:
                JHRoute.route(mMineBean.getAbout_url());
                break;
            case R.id.rl_push:
                // Opens the system notification settings for this app and passes its package name
                // and uid as extras.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
                break;
            case R.id.rl_update:
                iSettingsPresenter.checkUpdate();
                break;
            case R.id.rl_clear_cache:
                // The size is read again after the disk cache is cleared, so the label shows what
                // remains.
                GlideCacheUtils.getInstance().clearDiskCache();
                tvCacheSize.setText(String.format("%sM", GlideCacheUtils.getInstance().getCacheSize()));
                Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void replaceView() {
        Intent intent = new Intent(this, UpdatePhoneActivity.class);
        // The full, unmasked number goes to UpdatePhoneActivity under "phone".
        intent.putExtra("phone", mMineBean.getMobile());
        startActivity(intent);
    }

    @Override
    public void setSettingsDetails(MineBean mineBean) {
        mMineBean = mineBean;
        // Masks the middle four of eleven digits, so "13812345678" shows as "138****5678"; text
        // with no run of eleven digits is shown unchanged.
        tvPhonePreview.setText(mineBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // WeChat counts as bound when the union id is non-empty.
        boolean hasBindWeChat = !TextUtils.isEmpty(mineBean.getWx_unionid());
        tvWxbindStatus.setText(hasBindWeChat ? R.string.已绑定 : R.string.未绑定);
        tvWxbindStatus.setTag(hasBindWeChat);
        tvSitePhone.setText(mMineBean.getSite_phone());
    }

    @Override
    public void bindWxSuccess() {
        Toast.makeText(this, R.string.绑定成功, Toast.LENGTH_SHORT).show();
        // Reloading details switches the label and tag to the bound state.
        iSettingsPresenter.getSettingsDetails();
    }

    @Override
    public void bindWxFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hasUpdate(String versionName, String downloadUrl, String updateContent, String fileSize, boolean isForce) {
        // A forced update can't be dismissed and has no cancel button; an optional one has both.
        UpdateAppUtils.from(this).checkBy(UpdateAppUtils.CHECK_BY_VERSION_NAME).showNotification(true).serverVersionName(versionName).serverVersionCode(8888).apkPath(downloadUrl).updateInfo(updateContent).needFitAndroidN(false).downloadBy(UpdateAppUtils.DOWNLOAD_BY_APP).isForce(isForce).isCancel(!isForce).update();
    }

    @Override
    public void noUpdate(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unBindSuccess() {
        // Reloading details switches the label and tag back to unbound.
        iSettingsPresenter.getSettingsDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own teardown.
        iSettingsPresenter.onDestroy();
    }

    /**
     * Reads versionName for this package from PackageManager; any exception returns the
     * can_not_find_version_name string instead.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return getString(R.string.can_not_find_version_name);
        }
    }

    @Override
    public void showGraphDialog() {
        // refreshImage fetches a new image code. Commit needs a non-empty code, then requests an
        // SMS code for the stored mobile and closes. An empty code only shows a toast and leaves
        // the dialog open.
        mGraphVerifyDialog.setListener(new GraphVerifyDialog.GraphVerifyListener() {
            @Override
            public void refreshImage() {
                mUpdatePhonePresenter.getGraphVerifyCode();
            }

            @Override
            public void cancel(GraphVerifyDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void commit(GraphVerifyDialog dialog, String code) {
                if (!TextUtils.isEmpty(code)) {
                    mUpdatePhonePresenter.getSmsVerifyCode(mMineBean.getMobile(), code);
                    dialog.dismiss();
                } else {
                    Toast.makeText(SettingsActivity.this, "图形验证码不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        mGraphVerifyDialog.show();
        // The image is requested after the dialog is shown and arrives through
        // setGraphVerifyImage.
        mUpdatePhonePresenter.getGraphVerifyCode();
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        mGraphVerifyDialog.setGraphVerifyCode(bitmap);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void imageCodeError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The dialog was dismissed on commit, so a wrong image code reopens it for another try.
        mGraphVerifyDialog.show();
    }

}
