/*
 * Changes the account's phone in two steps on one screen: the user first types the SMS code sent
 * to the current phone, then a new phone and the code sent to that one. Clicks go to the
 * presenter, and its answers come back through the view callbacks here. checkComplete swaps the
 * first panel for the second. Asking for a code for the new phone may first pass through the
 * picture-code dialog, whose listener is also this activity.
 */
package com.dorvalix.communityclient.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.SettingsContract;
import com.dorvalix.communityclient.presenter.UpdatePhonePresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;
import com.dorvalix.communityclient.view.widget.GraphVerifyDialog;

/**
 * The phone change: first the SMS code sent to the current phone ("phone" extra), then the new phone and
 * the SMS code sent to it.
 */
public class UpdatePhoneActivity extends BaseActivity implements SettingsContract.ChangePhoneView, SettingsContract.UpdatePhoneView, View.OnClickListener, GraphVerifyDialog.GraphVerifyListener {
    private ImageView ivBack;
    private TextView tvTips;
    private EditText etSmsCode;
    private Button btnNext;
    private LinearLayout llCheck;
    private LinearLayout llChange;
    private EditText etNewPhone;
    private EditText etNewCode;
    private TextView tvGetCode;
    private Button btnCommit;
    /**
     * Built once in initView and reused for every show and dismiss, so a typed picture code or
     * image can outlive a single prompt.
     */
    private GraphVerifyDialog mGraphVerifyDialog;
    /**
     * The current phone taken from the "phone" extra; only the first step (btn_next) checks a code
     * against it.
     */
    private String mPhone;
    private SettingsContract.UpdatePhonePresenter mUpdatePhonePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_phone);
        ivBack = findViewById(R.id.iv_back);
        tvTips = findViewById(R.id.tv_tips);
        etSmsCode = findViewById(R.id.et_sms_code);
        btnNext = findViewById(R.id.btn_next);
        llCheck = findViewById(R.id.ll_check);
        llChange = findViewById(R.id.ll_change);
        etNewPhone = findViewById(R.id.et_new_phone);
        etNewCode = findViewById(R.id.et_new_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btnCommit = findViewById(R.id.btn_commit);
        // initEvent attaches this activity as the dialog's listener, so the dialog must already
        // exist by then.
        mGraphVerifyDialog = new GraphVerifyDialog(this);
    }

    @Override
    public void initData() {
        mPhone = getIntent().getStringExtra("phone");
        // Masks the middle four of eleven digits, e.g. 13800000001 shows as 138****0001; a value
        // that doesn't match the eleven-digit pattern is shown unchanged.
        tvTips.setText(String.format("验证码已发送至 %s", mPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        mUpdatePhonePresenter = new UpdatePhonePresenter(this, this);
    }

    @Override
    public void initEvent() {
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        mGraphVerifyDialog.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Checks the first-step code against the current phone; the third argument is
                // passed as null on this path.
                mUpdatePhonePresenter.checkSmsCode(mPhone, etSmsCode.getText().toString().trim(), null);
                break;
            case R.id.tv_get_code:
                // Sends the new phone, not the current one; whether the picture dialog appears
                // first is left to the presenter, which calls showGraphDialog when it does.
                mUpdatePhonePresenter.checkNeedGraphVerify(newPhone());
                break;
            case R.id.btn_commit:
                mUpdatePhonePresenter.changePhone(newPhone(), etNewCode.getText().toString().trim());
                break;
            default:
                // Besides the three ids above, only iv_back is given this listener, so this branch
                // is the back arrow closing the screen.
                finish();
                break;
        }
    }

    private String newPhone() {
        return etNewPhone.getText().toString().trim();
    }

    @Override
    public void checkComplete() {
        // Step one passed: the check panel goes away and the new-phone panel takes its place;
        // nothing switches it back.
        llCheck.setVisibility(View.GONE);
        llChange.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkError(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void changeComplete(String phone) {
        ToastUtil.show(this, "手机号已修改为" + phone);
        finish();
    }

    @Override
    public void changeError(String msg) {
        ToastUtil.show(this, msg);
    }

    /** The SMS code is on its way to the new phone. */
    @Override
    public void replaceView() {
        ToastUtil.show(this, "验证码已发送");
    }

    @Override
    public void showGraphDialog() {
        // The dialog opens before its image arrives; the image comes later through
        // setGraphVerifyImage.
        mGraphVerifyDialog.show();
        mUpdatePhonePresenter.getGraphVerifyCode();
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        mGraphVerifyDialog.setGraphVerifyCode(bitmap);
    }

    @Override
    public void imageCodeError(String msg) {
        ToastUtil.show(this, msg);
        // commit has already dismissed the dialog, so it is shown again for another try, still
        // holding the old image until refreshImage is tapped.
        mGraphVerifyDialog.show();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.show(this, msg);
    }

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
        // The picture code goes with the new phone's number; the dialog has already cleared its
        // field, and it closes here even before the answer comes back.
        mUpdatePhonePresenter.getSmsVerifyCode(newPhone(), code);
        dialog.dismiss();
    }
}
