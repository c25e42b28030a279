/*
 * Drives the fourth tab of the main screen against the test server, both logged out and logged in.
 * It reads the figures and the unread badge, taps each entry and checks which screen the started
 * intent names. openTab must run first in every test, because the helpers read the controller and
 * activity fields that it sets. tap takes the next started activity from the application shadow,
 * so each tap is checked before the next one is made.
 */
package com.dorvalix.communityclient;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.activity.MessageActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.view.activity.BalanceActivity;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderListActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.ProfileActivity;
import com.dorvalix.communityclient.view.activity.SettingsActivity;
import com.dorvalix.communityclient.view.activity.WaimaiOrderListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {
    /**
     * Set by openTab and reused so that a test can pause and resume the same activity to make the
     * tab load again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The mine tab of a started app, once its summary has arrived. */
    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        // The tab counts as ready when the order list has 4 items and the container holds 2 child
        // lists; the entry positions used by the tests index into these.
        TestServer.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_my_orders)).getAdapter().getItemCount() == 4
                && ((ViewGroup) activity.findViewById(R.id.ll_recycler_container)).getChildCount() == 2);
        // the tab asks again as it is shown: that answer comes too, before a test changes the data
        long until = System.currentTimeMillis() + 500;
        // until is captured once, so the condition turns true half a second after this line,
        // however often await checks it.
        TestServer.await(() -> System.currentTimeMillis() > until);
    }

    /** Taps the view and answers the screen it started, checking its kind. */
    private static Intent tap(View view, Class<?> screen) {
        view.performClick();
        // getNextStartedActivity takes the intent off the queue. A tap that starts nothing yields
        // null, and the next line then fails with a NullPointerException rather than an assertion
        // message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent tap(int id, Class<?> screen) {
        return tap(activity.findViewById(id), screen);
    }

    private View entry(RecyclerView list, int position) {
        // View holders exist only after the list has laid out, so this waits before reading;
        // position is an adapter position, not a child index.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private BadgeView badge() {
        // The badge is taken as child 1 of the notify icon's parent, so a change to that layout
        // breaks this cast.
        ViewGroup box = (ViewGroup) activity.findViewById(R.id.iv_notify).getParent();
        return (BadgeView) box.getChildAt(1);
    }

    @Test
    public void loggedOutShowsZerosAndEachEntryAsksForLogin() {
        openTab();
        View root = activity.getWindow().getDecorView();
        assertEquals("登录/注册", text(root, R.id.tv_nickname));
        assertEquals("0", text(root, R.id.tv_balance));
        assertEquals("0", text(root, R.id.tv_integral));
        assertEquals("0", badge().getText().toString());
        // Each of these seven views must start the login screen while logged out; tap fails on the
        // first one that opens anything else.
        for (int id : new int[]{R.id.iv_head_icon, R.id.iv_notify, R.id.iv_sign_in, R.id.rl_balance, R.id.rl_coupons,
                R.id.rl_favourable, R.id.rl_integral}) {
            tap(id, LoginActivity.class);
        }
        // Settings behaves differently: while logged out it shows a confirm dialog, and only the
        // dialog's confirm button leads to login.
        activity.findViewById(R.id.iv_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你还未登录、请先登录。", ((TextView) dialog.findViewById(R.id.dialog_confirm_title)).getText());
        tap(dialog.findViewById(R.id.dialog_confirm_sure), LoginActivity.class);
        // Order entries do not need a login: position 0 opens the group-buy order list directly.
        tap(entry(activity.findViewById(R.id.rv_my_orders), 0), GroupBuyOrderListActivity.class);

        // just logged in, before the tab has the user's links: a tap waits for them
        TestServer.loginAs("13800000001");
        activity.findViewById(R.id.iv_sign_in).performClick();
        // Null confirms that no screen started, because the login happened after the tab loaded
        // and no resume has followed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedInShowsTheFiguresAndTheUnreadBadgeUntilTheMessagesAreRead() {
        JsonObject user = TestServer.loginAs("13800000001");
        openTab();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> "张三".equals(text(root, R.id.tv_nickname)));
        assertEquals("100.00", text(root, R.id.tv_balance));
        assertEquals("3", text(root, R.id.tv_coupons));
        assertEquals("2", text(root, R.id.tv_favourable));
        assertEquals("320", text(root, R.id.tv_integral));
        assertEquals("3", badge().getText().toString());

        JsonArray messages = user.getAsJsonArray("messages");
        // The seed holds three messages (the badge showed 3), and adding 97 copies of the first
        // makes 100, which is above 99 and must show as 99+.
        for (int i = 0; i < 97; i++) {
            messages.add(messages.get(0).getAsJsonObject().deepCopy());
        }
        // The pause and resume make the tab ask the server again, so it picks up the changed data.
        controller.pause().resume();
        TestServer.await(() -> "99+".equals(badge().getText().toString()));

        // The intent from tapping the notify icon is used to build the message screen, which then
        // runs its own lifecycle against the same server.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, tap(R.id.iv_notify, MessageActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_message);
        // All 100 messages must be listed; after that screen has loaded them, the next resume of
        // the tab must show 0 unread.
        TestServer.await(() -> list.getAdapter().getCount() == 100);
        controller.pause().resume();
        TestServer.await(() -> "0".equals(badge().getText().toString()));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        TestServer.loginAs("13800000002");
        openTab();
        tap(R.id.iv_head_icon, ProfileActivity.class);
        tap(R.id.iv_settings, SettingsActivity.class);
        tap(R.id.rl_balance, BalanceActivity.class);
        // Each web entry is checked through its url extra, built from Api.URL plus a fixed path.
        assertEquals(Api.URL + "mine/qiandao", tap(R.id.iv_sign_in, WebActivity.class).getStringExtra("url"));
        assertEquals(Api.URL + "mine/quan", tap(R.id.rl_coupons, WebActivity.class).getStringExtra("url"));
        assertEquals(Api.URL + "mine/youhui", tap(R.id.rl_favourable, WebActivity.class).getStringExtra("url"));
        assertEquals(Api.URL + "mine/jifen", tap(R.id.rl_integral, WebActivity.class).getStringExtra("url"));
        RecyclerView orders = activity.findViewById(R.id.rv_my_orders);
        // Position 1 of the order list opens WaimaiOrderListActivity, and position 2 opens a web
        // page.
        tap(entry(orders, 1), WaimaiOrderListActivity.class);
        assertEquals(Api.URL + "ucenter/shop-orders", tap(entry(orders, 2), WebActivity.class).getStringExtra("url"));
        ViewGroup groups = activity.findViewById(R.id.ll_recycler_container);
        // Grouped lists are addressed by container child and then by position: item 0 of the first
        // list leads to the balance screen, and item 1 of the second leads to the help page.
        tap(entry((RecyclerView) groups.getChildAt(0), 0), BalanceActivity.class);
        assertEquals(Api.URL + "mine/help", tap(entry((RecyclerView) groups.getChildAt(1), 1), WebActivity.class).getStringExtra("url"));
    }
}
