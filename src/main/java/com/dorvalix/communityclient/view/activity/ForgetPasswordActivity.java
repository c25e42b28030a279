package com.dorvalix.communityclient.view.activity;

/**
 * 忘记密码：与注册相同的三步（手机号、短信验证码、新密码），各步按本页走找回密码的接口
 */
public class ForgetPasswordActivity extends RegisterActivity {
}
