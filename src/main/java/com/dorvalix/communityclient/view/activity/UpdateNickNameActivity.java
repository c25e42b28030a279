/*
 * Screen for changing the user's nickname. Save sends the trimmed text to UserProfilePresenter
 * through setUserNickName, and the presenter reports success through updateSuccess, which shows
 * its message and closes the screen. Any other click closes the screen without saving.
 */
package com.dorvalix.communityclient.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.UpdateProfileContract;
import com.dorvalix.communityclient.presenter.UserProfilePresenter;
import com.dorvalix.communityclient.utils.ToastUtil;

/**
 * Edits the nickname; the profile screen shows it again on return.
 */
public class UpdateNickNameActivity extends BaseActivity implements UpdateProfileContract.IUpdateNickView, View.OnClickListener {
    private ImageView ivBack;
    private EditText etNickname;
    private TextView tvSave;
    private UpdateProfileContract.IUpdateProfilePresenter iUpdateProfilePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_nickname);
        ivBack = findViewById(R.id.iv_back);
        etNickname = findViewById(R.id.et_nickname);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {
        // The presenter is given this activity as its view, which is how updateSuccess gets
        // called.
        iUpdateProfilePresenter = new UserProfilePresenter(this);
    }

    @Override
    public void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // Only leading and trailing spaces are removed; an empty string is passed on as is.
            iUpdateProfilePresenter.setUserNickName(etNickname.getText().toString().trim());
        } else {
            // The only other listener is the back icon, so this branch leaves without saving.
            finish();
        }
    }

    @Override
    public void updateSuccess(String msg) {
        ToastUtil.show(this, msg);
        finish();
    }
}
