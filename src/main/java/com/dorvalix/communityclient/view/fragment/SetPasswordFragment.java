/*
 * Takes the new password twice and, once both entries match, sends it either to reset a forgotten
 * password or to finish registration, depending on whether the host is ForgetPasswordActivity. The
 * phone and SMS code come from the arguments set by newInstance, which CheckCodeFragment fills;
 * the SMS code is used only on the registration path. Success shows a message and closes the host
 * activity, while failure only shows the message.
 */
package com.dorvalix.communityclient.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.ForgetPasswordContract;
import com.dorvalix.communityclient.contract.RegisterContract;
import com.dorvalix.communityclient.pojo.UserBean;
import com.dorvalix.communityclient.presenter.ForgetPasswordPresenter;
import com.dorvalix.communityclient.presenter.RegisterPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.ForgetPasswordActivity;

/**
 * Last step of registration and of a forgotten password: the new password, twice.
 */
public class SetPasswordFragment extends Fragment implements RegisterContract.ISetPasswordView,
        ForgetPasswordContract.SetNewPasswordView, View.OnClickListener {
    private EditText etPassword;
    private EditText etPasswordAgain;

    public static SetPasswordFragment newInstance(String phone, String smsCode) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("smsCode", smsCode);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        etPasswordAgain = (EditText) view.findViewById(R.id.et_password_again);
        view.findViewById(R.id.btn_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The password is not trimmed, so the two fields must match exactly, character for
        // character.
        String password = etPassword.getText().toString();
        String phone = getArguments().getString("phone");
        // The checks run in order, empty password first and then mismatch; only input that passes
        // both reaches a presenter.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "请输入密码");
        } else if (!password.equals(etPasswordAgain.getText().toString())) {
            ToastUtil.show(getContext(), "两次输入的密码不一致");
        } else if (getActivity() instanceof ForgetPasswordActivity) {
            // A new presenter is built for each submit with this fragment as its view, so it can
            // call back the success and failure methods below.
            new ForgetPasswordPresenter(this).retrieve(phone, password);
        } else {
            new RegisterPresenter(this).register(phone, getArguments().getString("smsCode"), password);
        }
    }

    @Override
    public void registerSuccess(UserBean userBean) {
        // The toast names the mobile number from the returned UserBean, and closing the host ends
        // the registration flow.
        ToastUtil.show(getContext(), "注册成功，请用" + userBean.getMobile() + "登录");
        getActivity().finish();
    }

    @Override
    public void registerFailure(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void setNewPasswordFailure(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void setNewPasswordSuccess(String msg) {
        ToastUtil.show(getContext(), msg);
        getActivity().finish();
    }
}
