/*
 * Robolectric tests of the balance screens against TestServer, whose state AppTest resets before
 * each test. They cover the balance and its records, a recharge through a payment provider, and
 * paying an order from the balance or a provider. loginAs returns the user's server record, so a
 * test reads "money" from it to see what the server holds after each step.
 */
package com.dorvalix.communityclient;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.OrderPayActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.view.activity.BalanceActivity;
import com.dorvalix.communityclient.view.activity.BalanceRechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Billing;

import static com.dorvalix.communityclient.TestServer.awaitToast;
import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends AppTest {

    /** The pay screen as a page's app_go_pay opens it, once it shows the balance. */
    private static OrderPayActivity pay(String orderId, String money) {
        // The extras fix the order at 30.00, and back_url is the page the tests expect to be
        // reopened after a successful payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("amount", "30.00").putExtra("order_id", orderId).putExtra("type", "other")
                .putExtra("back_url", TestServer.get().url() + "pay/order?order_id=" + orderId);
        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // Waits until the screen shows the given balance, so a click that follows acts on a loaded
        // balance.
        TestServer.await(() -> text(activity.getWindow().getDecorView(), R.id.tv_pay_recomment).equals("可用余额 ¥" + money));
        return activity;
    }

    @Test
    public void showsBalanceAndRecordsAndOpensRecharge() {
        // Per the assertions below, this user starts with 100.00.
        TestServer.loginAs("13800000001");
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_balance);
        // Two records are expected, and the rows are only checked once both have arrived.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("100.00", text(activity.getWindow().getDecorView(), R.id.tv_balance_money));
        TextView record = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.balance_record);
        // The record at index 0 is negative and shown in the red_text colour; the one at index 1
        // is +120.0, and the two add up to the 100.00 shown.
        assertEquals("-20.0", record.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red_text), record.getCurrentTextColor());
        assertEquals("+120.0", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.balance_record)).getText().toString());
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals(BalanceRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeThroughProviderStaysUnpaidUnlessItPays() {
        JsonObject user = TestServer.loginAs("13800000001");
        BalanceRechargeActivity activity = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        ViewGroup options = activity.findViewById(R.id.ll_recharge_options);
        // Three amount options are expected; the second one fills in 100.
        TestServer.await(() -> options.getChildCount() == 3);
        options.getChildAt(1).performClick();
        assertEquals("100", text(activity.getWindow().getDecorView(), R.id.et_recharge_amount));
        ((ViewGroup) activity.findViewById(R.id.ll_recharge_pay)).getChildAt(1).performClick();
        // Pays through the second pay way; the provider first answers unpaid, so the balance stays
        // at 100.00 and the screen stays open.
        activity.findViewById(R.id.btn_recharge_pay).performClick();
        awaitToast("支付未完成，余额未变动");
        assertEquals("100.00", user.get("money").getAsString());
        assertFalse(activity.isFinishing());

        // The same tap with the provider answering paid ends with money at 210.00 and the screen
        // finishing.
        Billing.answerPaid = true;
        activity.findViewById(R.id.btn_recharge_pay).performClick();
        awaitToast("充值成功");
        assertEquals("210.00", user.get("money").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payingAnOrderByBalanceLowersItAndGoesBackToTheOrder() {
        JsonObject user = TestServer.loginAs("13800000001");
        // Order 5001 costs 30.00, so paying from the balance takes 100.00 down to 70.00.
        OrderPayActivity activity = pay("5001", "100.00");
        activity.findViewById(R.id.btn_pay).performClick();
        awaitToast("支付成功");
        assertEquals("70.00", user.get("money").getAsString());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        // The next screen is WebActivity at back_url, i.e. the order page of this order.
        assertEquals(TestServer.get().url() + "pay/order?order_id=5001", back.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBalanceTooSmallIsRefusedAndAProviderLeavesTheOrderUnpaid() {
        // This user has 5.00, less than the order's 30.00, so paying from the balance is refused.
        JsonObject user = TestServer.loginAs("13800000002");
        OrderPayActivity activity = pay("5002", "5.00");
        activity.findViewById(R.id.btn_pay).performClick();
        awaitToast("余额不足");
        ((ViewGroup) activity.findViewById(R.id.ll_pay_ways)).getChildAt(1).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // Switching to the second pay way still leaves the order unpaid: money stays at 5.00 and
        // the screen stays open.
        awaitToast("支付未完成");
        assertEquals("5.00", user.get("money").getAsString());
        assertFalse(activity.isFinishing());
    }
}
