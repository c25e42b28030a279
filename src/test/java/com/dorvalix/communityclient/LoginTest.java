/*
 * Tests login, registration and password reset against a server that prints each SMS code it sends
 * to standard output. A static block copies System.out into PRINTED, which sms() scans for the
 * last code sent to a phone, and PRINTED is cleared before each test so codes from earlier tests
 * are never matched. The helpers fill fields, find LoginActivity's fragments and walk the phone,
 * code and password steps shared by registration and reset. The tests then check the stored token,
 * toasts, which screens finish, and the event a waiting page gets after a login.
 */
package com.dorvalix.communityclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dorvalix.communityclient.model.RefreshEvent;
import com.dorvalix.communityclient.view.activity.ForgetPasswordActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.RegisterActivity;
import com.dorvalix.communityclient.view.fragment.PasswdLoginFragment;
import com.dorvalix.communityclient.view.fragment.SmsVerifyLoginFragment;
import com.dorvalix.communityclient.view.widget.GraphVerifyDialog;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dorvalix.communityclient.TestServer.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /** What the stand-in server prints: its SMS codes. */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    static {
        // The original stream is kept so every byte still reaches the console as well as PRINTED.
        final PrintStream out = System.out;
        // The true flag makes the stream flush on each println, so a printed code is visible to
        // sms() right away.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                // Writes can come from the server's thread while sms() reads on the test thread,
                // so both sides lock PRINTED.
                synchronized (PRINTED) {
                    PRINTED.write(b);
                }
            }
        }, true));
    }

    @Before
    public void forgetPrinted() {
        synchronized (PRINTED) {
            PRINTED.reset();
        }
    }

    /** The last SMS code the server printed for the phone, once there is one. */
    static String sms(String phone) {
        // Matches '[SMS] ', the phone, any run of non-digits, then six digits; for '[SMS]
        // 13800000002 code: 123456' the group is 123456.
        Pattern p = Pattern.compile("\\[SMS] " + phone + "\\D+(\\d{6})");
        // A one-element array lets the lambda hand the code back out.
        String[] code = new String[1];
        TestServer.await(() -> {
            synchronized (PRINTED) {
                Matcher m = p.matcher(PRINTED.toString());
                // Every match is walked and the last one wins, so a resent code replaces an
                // earlier one.
                while (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The screen the app started last, checked for its kind. */
    static Intent next(Class<?> screen) {
        // Some screens start the next one only after a server reply, so the test waits for an
        // intent; peek leaves it in place for the get that follows.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Phone and SMS code steps of registration, reset or binding; the code check is submitted. */
    static void smsSteps(Activity activity, String phone) {
        // The content root holds the step fragments, and the SMS code field exists only once the
        // phone step has been accepted.
        type(activity.findViewById(android.R.id.content), R.id.et_phone, phone);
        activity.findViewById(R.id.btn_next).performClick();
        TestServer.await(() -> activity.findViewById(R.id.et_sms_code) != null);
        type(activity.findViewById(android.R.id.content), R.id.et_sms_code, sms(phone));
        activity.findViewById(R.id.btn_next).performClick();
    }

    static View page(LoginActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given class, and fails with that class as
        // the message when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void passwdLogin(LoginActivity activity, String phone, String password) {
        View page = page(activity, PasswdLoginFragment.class);
        type(page, R.id.et_phone, phone);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.btn_login).performClick();
    }

    private static void setPassword(Activity activity, String password) {
        TestServer.await(() -> activity.findViewById(R.id.et_password) != null);
        type(activity.findViewById(android.R.id.content), R.id.et_password, password);
        type(activity.findViewById(android.R.id.content), R.id.et_password_again, password);
        activity.findViewById(R.id.btn_commit).performClick();
    }

    /**
     * Registered on the default EventBus to catch the RefreshEvent posted after a successful
     * login.
     */
    public static class PageReload {
        RefreshEvent event;

        @Subscribe
        public void on(RefreshEvent event) {
            this.event = event;
        }
    }

    @Test
    public void passwordLoginThatAPageAskedForStoresTheTokenAndReloadsThePage() {
        // These extras are how a page sends the user to log in; after success the activity must
        // finish and post the page URL as the event's type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("url", "http://127.0.0.1/page").putExtra("back", "finsh").putExtra("Where", "WebActivity");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        PageReload page = new PageReload();
        EventBus.getDefault().register(page);
        try {
            passwdLogin(activity, "13800000001", "123456");
            TestServer.await(activity::isFinishing);
        } finally {
            // Unregistering in finally keeps a failed wait from leaving this subscriber on the
            // shared bus for later tests.
            EventBus.getDefault().unregister(page);
        }
        assertNotNull(Hawk.get("user_token"));
        assertEquals("http://127.0.0.1/page", page.event.getType());
    }

    @Test
    public void passwordLoginFailsOnAnEmptyFieldAndAWrongPassword() {
        LoginActivity activity = start();
        // An empty password and a wrong one each show their own toast, store no token and leave
        // the screen open.
        passwdLogin(activity, "13800000001", "");
        awaitToast("手机号和密码不能为空");
        passwdLogin(activity, "13800000001", "654321");
        awaitToast("手机号或密码错误");
        assertNull(Hawk.get("user_token"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsLoginNeedsThePrintedCodeAndAPictureCodeForASecondSms() {
        LoginActivity activity = start();
        View page = page(activity, SmsVerifyLoginFragment.class);
        type(page, R.id.et_phone, "13800000002");
        page.findViewById(R.id.tv_get_code).performClick();
        String code = sms("13800000002");

        // A second code request for the same phone first asks for a picture code, and a wrong
        // picture code leaves the dialog open.
        page.findViewById(R.id.tv_get_code).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof GraphVerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        GraphVerifyDialog dialog = (GraphVerifyDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_graph_code, "x");
        dialog.findViewById(R.id.tv_commit).performClick();
        awaitToast("图形验证码错误");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();

        // Replacing the first digit with x gives a wrong code of the same length.
        type(page, R.id.et_sms_code, "x" + code.substring(1));
        page.findViewById(R.id.btn_login).performClick();
        awaitToast("验证码错误或已过期");
        type(page, R.id.et_sms_code, code);
        page.findViewById(R.id.btn_login).performClick();
        TestServer.await(activity::isFinishing);
        assertNotNull(Hawk.get("user_token"));
    }

    @Test
    public void aNewPhoneRegistersAndLogsInWithItsPassword() {
        LoginActivity login = start();
        page(login, PasswdLoginFragment.class).findViewById(R.id.tv_register).performClick();
        // next() also checks that the register link started RegisterActivity.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(RegisterActivity.class)).setup().get();
        smsSteps(register, "13900000001");
        setPassword(register, "abc123");
        TestServer.await(register::isFinishing);

        // The login screen stays open under registration, so the new phone logs in on it.
        passwdLogin(login, "13900000001", "abc123");
        TestServer.await(login::isFinishing);
        assertNotNull(Hawk.get("user_token"));
    }

    @Test
    public void aTakenPhoneDoesNotRegister() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().recreate().get();
        // Recreating the activity must not add a second step fragment, hence the count of one.
        assertEquals(1, register.getSupportFragmentManager().getFragments().size());
        smsSteps(register, "13800000001");
        setPassword(register, "abc123");
        awaitToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void aResetPasswordLetsTheNewOneInAndKeepsTheOldOneOut() {
        LoginActivity login = start();
        page(login, PasswdLoginFragment.class).findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next(ForgetPasswordActivity.class)).setup().get();
        smsSteps(forget, "13800000001");
        setPassword(forget, "newpass");
        TestServer.await(forget::isFinishing);

        // After the reset the old password is refused and the new one logs in.
        passwdLogin(login, "13800000001", "123456");
        awaitToast("手机号或密码错误");
        passwdLogin(login, "13800000001", "newpass");
        TestServer.await(login::isFinishing);
    }
}
