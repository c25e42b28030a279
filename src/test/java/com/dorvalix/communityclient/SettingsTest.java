/*
 * Exercises the settings screen of a logged-in seed user against the test server. It covers the
 * masked phone and the bound state, logout, the password change, the two-step phone change with
 * SMS codes, and the update check with its download. open logs in, builds the screen, keeps its
 * controller and waits for the phone preview, so every test starts from loaded details. Child
 * screens are built by hand from the intent that each tap started.
 */
package com.dorvalix.communityclient;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.dorvalix.communityclient.utils.Auth;
import com.dorvalix.communityclient.view.activity.SettingsActivity;
import com.dorvalix.communityclient.view.adapter.ModifyPasswordActivity;
import com.dorvalix.communityclient.view.fragment.UpdatePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Db;

import static com.dorvalix.communityclient.LoginTest.next;
import static com.dorvalix.communityclient.LoginTest.sms;
import static com.dorvalix.communityclient.LoginTest.type;
import static com.dorvalix.communityclient.TestServer.awaitToast;
import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    private ActivityController<SettingsActivity> settings;

    @Before
    public void capturePrinted() {
        // Runs before every test here, through a new LoginTest instance, because forgetPrinted is
        // an instance method.
        new LoginTest().forgetPrinted();
    }

    /** Settings of the logged-in seed user, once the details have loaded. */
    private SettingsActivity open(String mobile) {
        TestServer.loginAs(mobile);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = settings.get();
        // An empty preview means the details have not arrived yet, so each test reads the screen
        // only after it fills.
        TestServer.await(() -> !text(activity.getWindow().getDecorView(), R.id.tv_phone_preview).isEmpty());
        return activity;
    }

    @Test
    public void showsTheMaskedPhoneAndTheWeChatState() {
        // The server record is changed before open, so the first load already carries the union id
        // and shows the bound state.
        Db.userByMobile("13800000002").addProperty("wx_unionid", "unionid_x");
        View root = open("13800000002").getWindow().getDecorView();
        // The masked form keeps the first three and the last four digits: 13800000002 becomes
        // 138****0002.
        assertEquals("138****0002", text(root, R.id.tv_phone_preview));
        assertEquals("已绑定", text(root, R.id.tv_wxbind_status));
        assertEquals("400-800-8000", text(root, R.id.tv_contact_phone));
    }

    @Test
    public void logoutAsksFirstThenEndsTheLogin() {
        SettingsActivity activity = open("13800000001");
        activity.findViewById(R.id.btn_un_login).performClick();
        // The confirm dialog comes first, and only its confirm button logs out and finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertFalse(Auth.hasLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
        open("13800000001").findViewById(R.id.rl_modify_password).performClick();
        // The dialog offers a choice of ways to verify, and this click takes the old-password
        // route.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_password).performClick();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, next(ModifyPasswordActivity.class)).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Each row holds the old password, the new one, the repeat and the expected toast. The
        // wrong old password comes first so the same screen can then take the right one, which
        // finishes it.
        String[][] tries = {{"654321", "new456", "new456", "原密码错误"}, {"123456", "new456", "new456", "密码修改成功"}};
        for (String[] t : tries) {
            type(root, R.id.et_old_password, t[0]);
            type(root, R.id.et_new_password, t[1]);
            type(root, R.id.et_repeat_password, t[2]);
            activity.findViewById(R.id.btn_commit).performClick();
            awaitToast(t[3]);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneChangeWithTheRightCodesShowsTheNewPhone() {
        SettingsActivity activity = open("13800000001");
        activity.findViewById(R.id.rl_modify_phone).performClick();
        UpdatePhoneActivity change = Robolectric.buildActivity(UpdatePhoneActivity.class, next(UpdatePhoneActivity.class)).setup().get();
        View root = change.findViewById(android.R.id.content);
        // A wrong code must be refused before the real one passes the first step; the real one is
        // read from what was sent to the current mobile.
        type(root, R.id.et_sms_code, "x");
        change.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误或已过期");
        type(root, R.id.et_sms_code, sms("13800000001"));
        change.findViewById(R.id.btn_next).performClick();
        // Passing the first step reveals the new-phone part of the same screen.
        TestServer.await(() -> root.findViewById(R.id.ll_change).getVisibility() == View.VISIBLE);
        type(root, R.id.et_new_phone, "13900000009");
        // A code is requested for the new number before sms reads the code for that number.
        change.findViewById(R.id.tv_get_code).performClick();
        type(root, R.id.et_new_code, sms("13900000009"));
        change.findViewById(R.id.btn_commit).performClick();
        TestServer.await(change::isFinishing);
        // The resume makes settings load the details again, and 13900000009 is masked as
        // 139****0009.
        settings.pause().resume();
        TestServer.await(() -> "139****0009".equals(text(activity.getWindow().getDecorView(), R.id.tv_phone_preview)));
    }

    @Test
    public void anAvailableUpdateOffersTheDialogThatDownloadsAndNoneSaysSo() {
        SettingsActivity activity = open("13800000001");
        activity.findViewById(R.id.rl_update).performClick();
        // The update check answers asynchronously, so the test waits for the alert dialog.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增修改手机号"));
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility()); // not a forced one
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues one request with the system download manager, and the shadow counts
        // it.
        TestServer.await(() -> shadowOf(downloads).getRequestCount() == 1);
        Cursor download = downloads.query(new DownloadManager.Query());
        download.moveToFirst();
        // The apk url is built from the test server's base url.
        assertEquals(TestServer.get().url() + "download/community-1.1.0.apk",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));

        // With the installed version code raised to 2, the same server answer no longer counts as
        // newer, so the second check shows the up-to-date toast.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        activity.findViewById(R.id.rl_update).performClick();
        awaitToast("已是最新版本");
    }
}
