/*
 * Lets the user change the password by entering the old one and the new one twice, then hands all
 * three strings to the presenter. The presenter reports back through modifyPasswordSuccess, which
 * shows its message and closes the screen, or through modifyPasswordFailure, which only shows the
 * message so the user can try again. initView must run before initEvent, because initEvent sets
 * listeners on the views that initView finds.
 */
package com.dorvalix.communityclient.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.ModifyPasswordContract;
import com.dorvalix.communityclient.presenter.ModifyPasswordPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BaseActivity;

/**
 * Changes the password with the old one: old, new, and the new one again.
 */
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordContract.ModifyPasswordView, View.OnClickListener {
    private ImageView ivBack;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etRepeatPassword;
    private Button btnCommit;
    private ModifyPasswordContract.ModifyPasswordPresenter iModifyPasswordPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_password);
        ivBack = findViewById(R.id.iv_back);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etRepeatPassword = findViewById(R.id.et_repeat_password);
        btnCommit = findViewById(R.id.btn_commit);
    }

    @Override
    public void initData() {
        // The presenter receives this activity as its view, so it can call the success and failure
        // methods below.
        iModifyPasswordPresenter = new ModifyPasswordPresenter(this);
    }

    @Override
    public void initEvent() {
        ivBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // The three texts are passed untrimmed, and nothing here compares or checks them.
            iModifyPasswordPresenter.modifyPassword(etOldPassword.getText().toString(),
                    etNewPassword.getText().toString(), etRepeatPassword.getText().toString());
        } else {
            // Any other clicked view, which here can only be the back icon, closes the screen.
            finish();
        }
    }

    @Override
    public void modifyPasswordSuccess(String msg) {
        ToastUtil.show(this, msg);
        finish();
    }

    @Override
    public void modifyPasswordFailure(String msg) {
        ToastUtil.show(this, msg);
    }
}
