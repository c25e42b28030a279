/*
 * Tests WeChat login and binding. The login screen starts a WeChat request. WXEntryActivity, built
 * from that recorded intent, answers it. The answer comes back to the same login screen as a new
 * intent. A WeChat account the server does not know leads to BindPhoneActivity, and once it is
 * bound, later logins go straight to MainActivity. The tests share state through the "user_token"
 * entry in Hawk and through the server's Db records, which they read and change directly.
 */
package com.dorvalix.communityclient;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.view.activity.BindPhoneActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.SettingsActivity;
import com.dorvalix.communityclient.wxapi.WXEntryActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Db;

import static com.dorvalix.communityclient.LoginTest.next;
import static com.dorvalix.communityclient.TestServer.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AppTest {

    /** Taps WeChat login and lets the WeChat stand-in answer: the login screen gets the result. */
    private static ActivityController<LoginActivity> wxLogin() {
        // setup() runs the login screen through create, start and resume, so the icon is
        // clickable.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.iv_quick_login).performClick();
        // Robolectric does not launch started activities, so the WeChat screen is built by hand
        // from the intent the tap recorded.
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        // newIntent hands the answer to the existing login activity through onNewIntent instead of
        // creating a second login screen.
        login.newIntent(next(LoginActivity.class));
        return login;
    }

    @Test
    public void aFirstWeChatLoginBindsAPhoneAndASecondLogsStraightIn() {
        ActivityController<LoginActivity> login = wxLogin();
        // A first login with an unknown WeChat account must ask for a phone number before any
        // token is stored.
        Intent bind = next(BindPhoneActivity.class);
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        LoginTest.smsSteps(bindPhone, "13900000002");
        TestServer.await(bindPhone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bindPhone).getResultCode());
        // The stored token now belongs to the user with the phone just verified, so the WeChat
        // account and that phone are joined.
        assertEquals("13900000002", Db.userByToken(Hawk.get("user_token")).get("mobile").getAsString());
        // The bind screen's result is delivered to the login screen by hand. Only after that does
        // the login screen start MainActivity.
        shadowOf(login.get()).receiveResult(bind, Activity.RESULT_OK, null);
        next(MainActivity.class);

        // Removing the token logs out while leaving the server's binding in place.
        Hawk.delete("user_token");
        ActivityController<LoginActivity> again = wxLogin();
        // The second login skips the bind screen: the next intent is MainActivity itself, for the
        // same user.
        next(MainActivity.class);
        assertEquals("13900000002", Db.userByToken(Hawk.get("user_token")).get("mobile").getAsString());
        TestServer.await(again.get()::isFinishing);
    }

    @Test
    public void aPhoneBoundToAnotherWeChatIsRefused() {
        // The seed user is marked as bound to another WeChat account, so binding this phone to the
        // current account must be refused.
        Db.userByMobile("13800000001").addProperty("wx_unionid", "unionid_other");
        wxLogin();
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, next(BindPhoneActivity.class)).setup().get();
        LoginTest.smsSteps(bindPhone, "13800000001");
        awaitToast("该手机号已绑定其他微信");
        // The refusal leaves no token behind.
        assertEquals(null, Hawk.get("user_token"));
    }

    @Test
    public void bindingThenUnbindingInSettingsChangesTheRow() {
        TestServer.loginAs("13800000001");
        // Only onCreate has run here, so the screen has not yet asked the server for the user's
        // details.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).create();
        SettingsActivity settings = screen.get();
        TextView status = settings.findViewById(R.id.tv_wxbind_status);
        settings.findViewById(R.id.rl_bind_wechat).performClick(); // before the details are asked for
        screen.start().resume().visible();
        // After resume the details arrive and the row shows the unbound state. That tap's WeChat
        // request is what WXEntryActivity answers next.
        TestServer.await(() -> "未绑定".contentEquals(status.getText()));
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        TestServer.await(() -> "已绑定".contentEquals(status.getText()));
        // The binding reaches the server, not just the row: the seed user now has a wx_unionid.
        assertNotNull(Db.userByMobile("13800000001").get("wx_unionid"));

        // A second tap while bound unbinds, and the row returns to "未绑定".
        settings.findViewById(R.id.rl_bind_wechat).performClick();
        TestServer.await(() -> "未绑定".contentEquals(status.getText()));
    }
}
