/*
 * Tests the takeout order list and detail screens against the test server. Screens are opened
 * through route paths or from a list row. Each check runs the main looper until the server's
 * answer has filled a view, because answers arrive there. The seed user 13800000001 is expected to
 * own order 3002, in delivery, and order 3001, unpaid. Without a login, the server's "请先登录"
 * message is expected on both screens.
 */
package com.dorvalix.communityclient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvalix.communityclient.view.activity.WaimaiOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.WaimaiOrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorvalix.communityclient.GroupBuyOrderTest.click;
import static com.dorvalix.communityclient.GroupBuyOrderTest.page;
import static com.dorvalix.communityclient.GroupBuyOrderTest.route;
import static com.dorvalix.communityclient.GroupBuyOrderTest.row;
import static com.dorvalix.communityclient.GroupBuyOrderTest.start;
import static com.dorvalix.communityclient.TestServer.awaitToast;
import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaimaiOrderTest extends AppTest {

    /**
     * The returned activity already shows the server's order, because the wait ends only once the
     * status text equals the expected one. If it never matches, TestServer.await fails the test
     * after about 10 seconds.
     */
    private static WaimaiOrderDetailActivity detail(String orderId, String status) {
        WaimaiOrderDetailActivity activity = route("app/waimai/order?order_id=" + orderId, WaimaiOrderDetailActivity.class);
        TestServer.await(() -> status.equals(text(activity.getWindow().getDecorView(), R.id.tv_waimai_order_detail_status)));
        return activity;
    }

    /** Picks the complaint kind at this position in the bottom list the complaint icon opens. */
    private static void complain(WaimaiOrderDetailActivity activity, int position) {
        // The icon opens a bottom-list dialog, so the kinds list is looked up in the latest dialog
        // rather than in the activity.
        click(activity.findViewById(R.id.iv_waimai_order_detail_complaint_staff_or_biz));
        RecyclerView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_list_dialog);
        // The list's rows are counted as child views, so the test waits for all 4 rows to be laid
        // out; the position passed in must therefore be 0 to 3.
        TestServer.await(() -> kinds.getChildCount() == 4);
        kinds.getChildAt(position).performClick();
    }

    @Test
    public void listOpensTheDetailWhereAComplaintIsSentOnce() {
        TestServer.loginAs("13800000001");
        WaimaiOrderListActivity list = route("app/waimai/orders", WaimaiOrderListActivity.class);
        // The toolbar title shows that the route path reached the list screen before any rows are
        // read.
        assertEquals("外卖单", text(list.getWindow().getDecorView(), R.id.tv_common_head_toolbar_title));
        assertEquals("已退款", text(row(page(list, 2, 1), 0), R.id.tv_order_item_status));
        RecyclerView all = page(list, 0, 4);
        assertEquals("阿婆面馆", text(row(all, 1), R.id.tv_order_item_title));
        assertEquals("数量：2", text(row(all, 1), R.id.tv_order_item_number));
        // The row click only records an intent. start() builds the detail activity from it, so the
        // detail screen loads the order the row stood for.
        row(all, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        WaimaiOrderDetailActivity activity = start(intent, WaimaiOrderDetailActivity.class);
        View screen = activity.getWindow().getDecorView();
        TestServer.await(() -> "配送中".equals(text(screen, R.id.tv_waimai_order_detail_status)));
        assertEquals("王师傅", text(screen, R.id.tv_waimai_order_detail_staff_name));
        assertEquals("平台专送", text(screen, R.id.tv_waimai_order_detail_peisong_way));
        assertEquals("余额支付", text(screen, R.id.tv_waimai_order_detail_pay_way));
        assertEquals("-¥5", text(screen, R.id.tv_waimai_order_detail_coupon));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_waimai_order_detail_order_youhui).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_waimai_order_detail_count_down_timer).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_waimai_order_detail_order_info)).getAdapter().getItemCount());

        // The first complaint is accepted and its dialog closes. The second one picks another kind
        // but is refused, so the server keeps one complaint per order whatever its kind.
        complain(activity, 1);
        awaitToast("投诉已提交");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        complain(activity, 2);
        awaitToast("您已投诉过该订单");
    }

    @Test
    public void callsGoToTheShopOrTheCourier() {
        TestServer.loginAs("13800000001");
        WaimaiOrderDetailActivity activity = detail("3002", "配送中");
        // The call icon opens a chooser dialog. Its shop row dials the shop's number as a tel:
        // intent.
        click(activity.findViewById(R.id.iv_waimai_order_detail_call_staff_or_biz));
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_chose_phone_dialog_biz).performClick();
        assertEquals("tel:023-62345679", shadowOf(activity).getNextStartedActivity().getDataString());
        // The courier row calls directly, with no chooser in between.
        click(activity.findViewById(R.id.ll_waimai_order_detail_call_staff));
        assertEquals("tel:13900000011", shadowOf(activity).getNextStartedActivity().getDataString());

        WaimaiOrderDetailActivity unpaid = detail("3001", "待付款");
        // An unpaid order has no courier yet, so the staff block is hidden.
        assertEquals(View.GONE, unpaid.findViewById(R.id.rl_waimai_order_detail_staff_info).getVisibility());
        View screen = unpaid.getWindow().getDecorView();
        // The seconds left are minutes × 60 + seconds. For example, "14" and "58" give 898, which
        // lies inside (890, 900]. The window allows up to 10 seconds to pass between the order's
        // countdown starting and this read.
        int left = Integer.parseInt(text(screen, R.id.tv_waimai_order_detail_count_down_timer_minute)) * 60
                + Integer.parseInt(text(screen, R.id.tv_waimai_order_detail_count_down_timer_second));
        assertTrue(left > 890 && left <= 900);
    }

    @Test
    public void withoutLoginTheListAndTheDetailShowTheServersMessage() {
        route("app/waimai/orders", WaimaiOrderListActivity.class);
        awaitToast("请先登录");
        // With no token, the detail screen closes itself. The wait is on isFinishing, and after it
        // the latest toast must carry the server's message.
        WaimaiOrderDetailActivity activity = route("app/waimai/order?order_id=3002", WaimaiOrderDetailActivity.class);
        TestServer.await(activity::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
