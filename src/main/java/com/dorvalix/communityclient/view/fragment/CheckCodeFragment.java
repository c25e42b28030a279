/*
 * Asks for the SMS code sent to the phone given in its arguments and has a presenter check it. The
 * host activity picks the presenter: forget-password, bind-phone, or registration for any other
 * host. On success, checkComplete either lets BindPhoneActivity bind the phone or asks the host,
 * through ReplaceFragment, to show SetPasswordFragment with the phone and code. The phone and
 * picture code set by newInstance are read from the arguments each time they are needed.
 */
package com.dorvalix.communityclient.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.interfaces.ReplaceFragment;
import com.dorvalix.communityclient.presenter.BindPhonePresenter;
import com.dorvalix.communityclient.presenter.ForgetPasswordPresenter;
import com.dorvalix.communityclient.presenter.RegisterPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BindPhoneActivity;
import com.dorvalix.communityclient.view.activity.ForgetPasswordActivity;

/**
 * Second step after RegisterFragment: checks the SMS code, then binds the phone or goes on to the
 * password step.
 */
public class CheckCodeFragment extends Fragment implements CheckSmsCodeContract.CheckVerifyCodeView, View.OnClickListener {
    private EditText etSmsCode;
    private CheckSmsCodeContract.CheckSmsCodePresenter iPresenter;

    public static CheckCodeFragment newInstance(String phone, String imageCode) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        // imageCode may be null when no picture code was asked for; it is passed on to
        // checkSmsCode as it is.
        args.putString("imageCode", imageCode);
        CheckCodeFragment fragment = new CheckCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_code, container, false);
        ((TextView) view.findViewById(R.id.tv_tip)).setText("验证码已发送至" + getArguments().getString("phone"));
        etSmsCode = (EditText) view.findViewById(R.id.et_sms_code);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        // The presenter is picked when the view is created, so the host type at that moment
        // decides which check runs.
        if (getActivity() instanceof ForgetPasswordActivity) {
            iPresenter = new ForgetPasswordPresenter(this);
        } else if (getActivity() instanceof BindPhoneActivity) {
            iPresenter = new BindPhonePresenter(this);
        } else {
            iPresenter = new RegisterPresenter(this);
        }
        return view;
    }

    private String smsCode() {
        return etSmsCode.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // An empty or blank code stops here with a prompt, so the presenter is only asked with a
        // non-empty code.
        if (TextUtils.isEmpty(smsCode())) {
            ToastUtil.show(getContext(), "请输入验证码");
        } else {
            iPresenter.checkSmsCode(getArguments().getString("phone"), smsCode(), getArguments().getString("imageCode"));
        }
    }

    @Override
    public void checkComplete() {
        String phone = getArguments().getString("phone");
        // The SMS code is read again from the field at this point. A host other than
        // BindPhoneActivity must implement ReplaceFragment, or the cast throws ClassCastException.
        if (getActivity() instanceof BindPhoneActivity) {
            ((BindPhoneActivity) getActivity()).bindPhone(phone, smsCode());
        } else {
            ((ReplaceFragment) getActivity()).replace(SetPasswordFragment.newInstance(phone, smsCode()));
        }
    }

    @Override
    public void checkError(String msg) {
        ToastUtil.show(getContext(), msg);
    }
}
