/*
 * Drives the group-buy order list and detail screens as a logged-in user. Each test opens a screen
 * through the app's router or an explicit intent, waits for the served data to fill its views,
 * then taps buttons and confirm dialogs and checks the resulting statuses, toasts and started
 * intents. The static helpers find a pager tab's fragment by its adapter tag, wait until its list
 * holds a given number of rows, and read rows and their button groups from the layout manager. The
 * assertions depend on the order data the server returns, such as five orders on the first page of
 * the first tab.
 */
package com.dorvalix.communityclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderListActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static com.dorvalix.communityclient.TestServer.awaitToast;
import static com.dorvalix.communityclient.TestServer.drag;
import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupBuyOrderTest extends AppTest {

    /**
     * Runs before each test, so each screen opens with a token stored under user_token, which the
     * cancel test removes and puts back.
     */
    @Before
    public void login() {
        TestServer.loginAs("13800000001");
    }

    /** Follows a link of the app through the router and starts the screen it opens. */
    static <T extends Activity> T route(String path, Class<T> screen) {
        // The router takes a full URL, so the path is appended to Api.URL. The intent is read from
        // the application's shadow because the router is not called from an activity.
        JHRoute.route(Api.URL + path);
        // getNextStartedActivity consumes the intent, so a later route call sees only the screen
        // that call started.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Checking the class name first makes a wrong target fail as a readable mismatch instead
        // of a failure inside the build; setup then runs the activity through create, start and
        // resume.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list of the tab at this position once it holds that many rows. */
    static RecyclerView page(FragmentActivity activity, int position, int rows) {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
        // id>:<position>, so tab 2 is found by a tag ending in ':2'. The fragment may not have
        // been added yet, which is why the lookup is awaited first.
        String tag = "android:switcher:" + R.id.vp_waimai_order_list + ":" + position;
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // A tab's view is either the list itself or a layout that holds rv_group_buy_order_pager,
        // and both shapes are accepted.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.rv_group_buy_order_pager);
        // Requiring at least one child as well as the row count makes sure rows are laid out,
        // because row() reads views from the layout manager.
        TestServer.await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Taps a view whose taps the ButterKnife binding debounces, and lets the binding take taps again. */
    static void click(View view) {
        view.performClick();
        // ButterKnife's debouncing listener re-enables taps through a task posted to the main
        // thread, so idling the looper runs that task before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // findViewByPosition gives null for a position that is not laid out, so callers scroll or
        // wait before using it.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static ViewGroup buttons(RecyclerView list, int position) {
        // The row's button group holds the order's action buttons; the tests expect it to be empty
        // once the order can no longer be cancelled or refunded.
        return row(list, position).findViewById(R.id.ll_order_item_btn);
    }

    /** Taps the button and confirms in the dialog it opens. */
    private static void confirm(View button) {
        button.performClick();
        // The dialog must have been shown by the click itself, since the latest dialog is taken
        // without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
    }

    @Test
    public void tabsListTheirOrdersAndCancelChangesTheOrderUnlessRefused() {
        // The first tab lists five orders, and the second and third tabs one each; the first order
        // is unpaid and its first button is the cancel button.
        GroupBuyOrderListActivity activity = route("app/groupbuy/orders", GroupBuyOrderListActivity.class);
        RecyclerView all = page(activity, 0, 5);
        assertEquals("待评价", text(row(page(activity, 1, 1), 0), R.id.tv_order_item_status));
        assertEquals("足疗60分钟", text(row(page(activity, 2, 1), 0), R.id.tv_order_item_title));

        assertEquals("双人火锅套餐", text(row(all, 0), R.id.tv_order_item_title));
        assertEquals("待付款", text(row(all, 0), R.id.tv_order_item_status));
        TextView cancel = (TextView) buttons(all, 0).getChildAt(0);
        assertEquals("取消订单", cancel.getText().toString());
        // refused while logged out: the refusal, no word of success
        String token = Hawk.get("user_token");
        // The token is kept so it can be restored. Without it the cancel request is refused, the
        // refusal toast appears, and the row must keep its unpaid status.
        Hawk.delete("user_token");
        confirm(cancel);
        awaitToast("请先登录");
        assertEquals("待付款", text(row(all, 0), R.id.tv_order_item_status));
        // With the same token back, a second confirm on the same button succeeds. The toast is
        // read only after the status changes, so it is the success message, and a cancelled order
        // has no buttons left.
        Hawk.put("user_token", token);
        confirm(cancel);
        TestServer.await(() -> "已取消".equals(text(row(all, 0), R.id.tv_order_item_status)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, buttons(all, 0).getChildCount());
    }

    /**
     * Lets frames of 16 ms go by until the condition holds: the frame's scroll posts its next step at once, so
     * it ends only as time passes, which idling the looper alone never does.
     */
    private static void frames(BooleanSupplier condition) throws InterruptedException {
        // The cast holds only in Robolectric's paused looper mode, which provides isIdle and
        // runOneTask.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int frame = 0; !condition.getAsBoolean(); frame++) {
            // 500 frames of 16 ms allow about 8 seconds of simulated time before the test fails.
            assertTrue("timed out", frame < 500);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most ten tasks run per frame, so a task that reposts itself cannot loop without
            // the clock moving on.
            for (int task = 0; task < 10 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            // The real sleep gives other threads time to post their results to the main looper
            // between frames.
            Thread.sleep(10);
        }
    }

    /** Pulls up at the end of the first page of 全部 until the second page is there too. */
    private static void loadSecondPage(RecyclerView all) {
        // The drag goes to the list's parent, the view that handles the pull gesture, not to the
        // list.
        View frame = (View) all.getParent();
        // Scrolling to the fifth and last row first puts the list at its end, so the upward drag
        // counts as a pull-up rather than a scroll.
        all.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving from 80% to 20% of the height is an upward drag; on a 1000 px frame it goes from
        // y 800 to y 200.
        drag(frame, frame.getHeight() * 0.8f, frame.getHeight() * 0.2f);
        // Six rows means the second page added one order, and a translation of zero means the
        // pulled list has sprung back, so later reads see settled rows.
        TestServer.await(() -> all.getAdapter().getItemCount() == 6 && all.getTranslationY() == 0);
        // The sixth row is read only after scrolling to it and idling, since row() finds only
        // laid-out positions.
        all.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("足疗60分钟", text(row(all, 5), R.id.tv_order_item_title));
        // Scrolling back to the top leaves row 0 laid out for the caller.
        all.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAndPullingDownOrACancelTheFirstAgain() throws InterruptedException {
        RecyclerView all = page(route("app/groupbuy/orders", GroupBuyOrderListActivity.class), 0, 5);
        View frame = (View) all.getParent();
        loadSecondPage(all);
        // The first row is the unpaid order, so its first button cancels it.
        confirm(buttons(all, 0).getChildAt(0));
        TestServer.await(() -> "已取消".equals(text(row(all, 0), R.id.tv_order_item_status)));
        // After the cancel only the first page is shown again, so the count drops from six to
        // five.
        assertEquals(5, all.getAdapter().getItemCount());

        loadSecondPage(all);
        // The downward drag from 20% to 80% is a pull-down refresh. Its animation ends only as
        // time passes, so frames() is used here instead of an await.
        drag(frame, frame.getHeight() * 0.2f, frame.getHeight() * 0.8f);
        frames(() -> all.getAdapter().getItemCount() == 5);
    }

    @Test
    public void refundChangesTheOrderAndAStaleRefundShowsTheRefusal() {
        GroupBuyOrderListActivity activity = route("app/groupbuy/orders", GroupBuyOrderListActivity.class);
        RecyclerView all = page(activity, 0, 5);
        // The second order's first button is refund; once confirmed, the row shows the refunded
        // status and keeps no buttons.
        confirm(buttons(all, 1).getChildAt(0));
        TestServer.await(() -> "已退款".equals(text(row(all, 1), R.id.tv_order_item_status)));
        assertEquals(0, buttons(all, 1).getChildCount());
        // A freshly opened list shows the refunded order in the third tab, which now holds two
        // rows.
        page(route("app/groupbuy/orders", GroupBuyOrderListActivity.class), 2, 2);

        // the same order refunded on its detail meanwhile: the list's button is stale
        View stale = buttons(all, 2).getChildAt(0);
        // The third row's button is kept before its detail opens; once the detail refunds the same
        // order, the kept button refers to an order the server no longer lets refund.
        row(all, 2).performClick();
        GroupBuyOrderDetailActivity detail = start(shadowOf(activity).getNextStartedActivity(), GroupBuyOrderDetailActivity.class);
        ViewGroup detailButtons = detail.findViewById(R.id.ll_group_buy_order_detail_btn);
        TestServer.await(() -> detailButtons.getChildCount() == 1);
        confirm(detailButtons.getChildAt(0));
        TestServer.await(() -> "已退款".equals(text(detail.getWindow().getDecorView(), R.id.tv_group_buy_order_detail_status)));
        // Confirming the kept button sends the refund again, and the server's refusal must appear
        // as a toast.
        confirm(stale);
        awaitToast("该订单不能退款");
    }

    @Test
    public void detailShowsTheOrderAndItsLinks() {
        GroupBuyOrderListActivity list = route("app/groupbuy/orders", GroupBuyOrderListActivity.class);
        row(page(list, 0, 5), 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The second row is order 2002, handed to the detail screen as the order_id extra.
        assertEquals("2002", intent.getStringExtra("order_id"));
        GroupBuyOrderDetailActivity activity = start(intent, GroupBuyOrderDetailActivity.class);
        View screen = activity.getWindow().getDecorView();
        TestServer.await(() -> "待使用".equals(text(screen, R.id.tv_group_buy_order_detail_status)));
        assertEquals("单人自助午餐", text(screen, R.id.tv_group_buy_order_detail_way));
        assertEquals("券码：8812 3345 0021", text(screen, R.id.tv_group_buy_order_detail_juan_num));
        assertEquals("未使用", text(screen, R.id.tv_group_buy_order_detail_juan_use_status));
        assertEquals("13800000001", text(screen, R.id.tv_group_buy_order_detail_order_tel_no));
        assertEquals("-¥10", text(screen, R.id.tv_group_buy_order_detail_order_ticket));
        // The red-packet row is hidden for this order.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_group_buy_order_detail_order_hongbao).getVisibility());
        assertEquals("¥108", text(screen, R.id.tv_group_buy_order_detail_order_real_pay));

        // click() idles the looper after each tap so the next debounced tap is not swallowed; each
        // started intent is read at once because reading it consumes it.
        click(activity.findViewById(R.id.iv_group_buy_order_detail_phone));
        assertEquals("tel:023-61234568", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.rl_group_buy_order_detail_human_service));
        assertEquals("tel:400-800-6666", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.rl_group_buy_order_detail_look_img_and_arc));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The image-and-text page is on the test server, with the order id as its query.
        assertEquals(TestServer.get().url() + "tuan/detail?order_id=2002", web.getStringExtra("url"));
        click(activity.findViewById(R.id.tv_group_buy_order_detail_go_to_shop));
        // The map intent is a geo URI of the shop's coordinates with its address, URL-encoded, as
        // the query.
        assertEquals("geo:29.561,106.553?q=" + Uri.encode("长安街6号"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailOfAnotherUsersOrderShowsTheErrorAndCloses() {
        // Order 2007 belongs to another user, so the detail gets an error; the screen finishes and
        // the server's message is the last toast.
        GroupBuyOrderDetailActivity activity = route("app/groupbuy/order?order_id=2007", GroupBuyOrderDetailActivity.class);
        TestServer.await(activity::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
