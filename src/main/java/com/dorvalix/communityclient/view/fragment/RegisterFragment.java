/*
 * Runs the phone-number step shared by registration, forgotten password and phone binding,
 * choosing the title and presenter from the host activity. A click on next clears any earlier
 * picture code and asks the presenter whether a picture code is needed. If the presenter calls
 * showGraphDialog, the dialog opens with a fresh image, and committing it sends the phone and the
 * typed code on for an SMS. When the presenter calls replaceView, the host is given
 * CheckCodeFragment with the phone and the picture code, which stays null if no dialog was
 * committed.
 */
package com.dorvalix.communityclient.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.BindPhoneContract;
import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.contract.ForgetPasswordContract;
import com.dorvalix.communityclient.contract.RegisterContract;
import com.dorvalix.communityclient.interfaces.ReplaceFragment;
import com.dorvalix.communityclient.presenter.BindPhonePresenter;
import com.dorvalix.communityclient.presenter.ForgetPasswordPresenter;
import com.dorvalix.communityclient.presenter.RegisterPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BindPhoneActivity;
import com.dorvalix.communityclient.view.activity.ForgetPasswordActivity;
import com.dorvalix.communityclient.view.widget.GraphVerifyDialog;

/**
 * First step of registration, of a forgotten password and of binding a phone (the activity tells
 * which): the phone, the picture code when the server asks for one, then the SMS is sent.
 */
public class RegisterFragment extends Fragment implements RegisterContract.IRegisterView, ForgetPasswordContract.InputPhoneView,
        BindPhoneContract.BindPhoneView, View.OnClickListener {
    private EditText etPhone;
    private GraphVerifyDialog mGraphVerifyDialog;
    private CheckSmsCodeContract.CheckSmsCodePresenter iPresenter;
    /**
     * Set only by a committed dialog and reset on every click of next, so a code from an earlier
     * attempt is never passed on with a new phone request.
     */
    private String imageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        if (getActivity() instanceof ForgetPasswordActivity) {
            tvTitle.setText("找回密码");
            // The casts fix which of the three view interfaces this fragment is passed as to each
            // presenter constructor.
            iPresenter = new ForgetPasswordPresenter((ForgetPasswordContract.InputPhoneView) this);
        } else if (getActivity() instanceof BindPhoneActivity) {
            // The title greets the user by the nickname extra of the host activity's intent.
            tvTitle.setText(getActivity().getIntent().getStringExtra("nickname") + "，请绑定手机号");
            iPresenter = new BindPhonePresenter((BindPhoneContract.BindPhoneView) this);
        } else {
            iPresenter = new RegisterPresenter((RegisterContract.IRegisterView) this);
        }
        mGraphVerifyDialog = new GraphVerifyDialog(getContext());
        mGraphVerifyDialog.setListener(new GraphVerifyDialog.GraphVerifyListener() {
            @Override
            public void refreshImage() {
                iPresenter.getGraphVerifyCode();
            }

            @Override
            public void cancel(GraphVerifyDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void commit(GraphVerifyDialog dialog, String code) {
                // An empty code keeps the dialog open with a prompt. Otherwise the code is saved
                // for CheckCodeFragment before the SMS request is sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(getContext(), "图形验证码不能为空");
                } else {
                    imageCode = code;
                    iPresenter.getSmsVerifyCode(phone(), code);
                    dialog.dismiss();
                }
            }
        });
        return view;
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(phone())) {
            ToastUtil.show(getContext(), "请输入手机号");
        } else {
            imageCode = null;
            iPresenter.checkNeedGraphVerify(phone());
        }
    }

    @Override
    public void replaceView() {
        ((ReplaceFragment) getActivity()).replace(CheckCodeFragment.newInstance(phone(), imageCode));
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        mGraphVerifyDialog.setGraphVerifyCode(bitmap);
    }

    @Override
    public void showGraphDialog() {
        mGraphVerifyDialog.show();
        // A new image is requested each time the dialog opens, including after imageCodeError, so
        // the rejected image is replaced once the presenter delivers another through
        // setGraphVerifyImage.
        iPresenter.getGraphVerifyCode();
    }

    @Override
    public void imageCodeError(String msg) {
        ToastUtil.show(getContext(), msg);
        showGraphDialog();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.show(getContext(), msg);
    }
}
