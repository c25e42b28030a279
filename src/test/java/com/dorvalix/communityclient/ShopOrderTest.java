/*
 * Tests the in-store order detail screen against seeded orders, the evaluation flow it leads to,
 * and the shared vegetable field screen. detail opens an order and waits until its single action
 * button exists, and tap clicks that button and checks which screen the activity started. Orders
 * 3001 to 3004 each stand for a different state: a finished order that can be evaluated, two with
 * link buttons, and a cancelled one.
 */
package com.dorvalix.communityclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.EvaluationPeopleActivity;
import com.dorvalix.communityclient.activity.LookEvalutaionPeopleActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.view.activity.ShareVegetableFieldWelcomeActivity;
import com.dorvalix.communityclient.view.activity.ToShopBuyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvalix.communityclient.TestServer.awaitToast;
import static com.dorvalix.communityclient.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopOrderTest extends AppTest {

    /** Starts the screen with the extra as the router does (a link's query becomes String extras). */
    private static <T extends Activity> T open(Class<T> screen, String name, String value) {
        // The name and value go in as one String extra, so an id here is a string such as "3001",
        // not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(name, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The detail of the order once its buttons are there. */
    private static ToShopBuyOrderDetailActivity detail(String orderId) {
        ToShopBuyOrderDetailActivity activity = open(ToShopBuyOrderDetailActivity.class, "order_id", orderId);
        ViewGroup buttons = activity.findViewById(R.id.ll_to_shop_buy_order_detail_btn);
        // Every order here is expected to show exactly one button, and button reads child 0 of
        // this container.
        TestServer.await(() -> buttons.getChildCount() == 1);
        return activity;
    }

    private static TextView button(Activity activity) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.ll_to_shop_buy_order_detail_btn)).getChildAt(0);
    }

    /** Taps the order's button and answers the screen it started, checking its kind. */
    private static Intent tap(Activity activity, Class<?> screen) {
        button(activity).performClick();
        // Uses this activity's shadow, so only screens it started are seen, and the returned
        // intent is taken off its queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void detailShowsTheOrderThenEvaluateAndView() {
        TestServer.loginAs("13800000001");
        ToShopBuyOrderDetailActivity activity = detail("3001");
        View screen = activity.getWindow().getDecorView();
        assertEquals("已完成", text(screen, R.id.tv_to_shop_buy_order_detail_pay_status));
        assertEquals("街角咖啡馆", text(screen, R.id.tv_to_shop_buy_order_detail_shop_name));
        assertEquals("50.00", text(screen, R.id.tv_to_shop_buy_order_detail_pay_amount));
        assertEquals("去评价", button(activity).getText().toString());
        Intent intent = tap(activity, EvaluationPeopleActivity.class);
        // The evaluation is keyed by the order id, which is passed along as a string extra.
        assertEquals("3001", intent.getStringExtra("order_id"));

        EvaluationPeopleActivity evaluate = Robolectric.buildActivity(EvaluationPeopleActivity.class, intent).setup().get();
        // Submitting with no rating must show the rating-required toast and leave the screen open.
        evaluate.findViewById(R.id.btn_evaluation_submit).performClick();
        awaitToast("请为本次消费评分");
        assertFalse(evaluate.isFinishing());
        ((RatingBar) evaluate.findViewById(R.id.rb_evaluation_score)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_evaluation_content)).setText("咖啡很香");
        // After a rating of 4 and some text the submit succeeds, and the same values are checked
        // later on the view screen.
        evaluate.findViewById(R.id.btn_evaluation_submit).performClick();
        TestServer.await(evaluate::isFinishing);
        // The toast is read after the screen finishes, and the success toast must be the latest
        // one.
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Opening the detail again reloads the order, whose button now views the evaluation
        // instead of offering to write one.
        activity = detail("3001");
        assertEquals("查看评价", button(activity).getText().toString());
        LookEvalutaionPeopleActivity look = Robolectric.buildActivity(LookEvalutaionPeopleActivity.class,
                tap(activity, LookEvalutaionPeopleActivity.class)).setup().get();
        TestServer.await(() -> text(look.getWindow().getDecorView(), R.id.tv_look_content).equals("咖啡很香"));
        // The tolerance is zero because the rating was set to exactly 4.
        assertEquals(4f, ((RatingBar) look.findViewById(R.id.rb_look_score)).getRating(), 0f);
    }

    @Test
    public void linkButtonsOpenTheirPagesAndACancelledOrderLooksCancelled() {
        TestServer.loginAs("13800000001");
        // Both link buttons open WebActivity with a server url that carries the order id as a
        // query: the code page for 3002 and the refund page for 3003.
        assertEquals(TestServer.get().url() + "shop/order/code?order_id=3002",
                tap(detail("3002"), WebActivity.class).getStringExtra("url"));
        assertEquals(TestServer.get().url() + "shop/order/refund?order_id=3003",
                tap(detail("3003"), WebActivity.class).getStringExtra("url"));

        ToShopBuyOrderDetailActivity cancelled = detail("3004");
        TextView status = cancelled.findViewById(R.id.tv_to_shop_buy_order_detail_pay_status);
        assertEquals("已取消", status.getText().toString());
        // A cancelled order shows a left compound drawable on its status and a greyed-out,
        // disabled button.
        assertTrue(status.getCompoundDrawables()[0] != null);
        assertEquals(cancelled.getResources().getColor(R.color.third_txt_color), button(cancelled).getCurrentTextColor());
        assertFalse(button(cancelled).isEnabled());
    }

    @Test
    public void vegetableFieldShowsTheFieldAndAMissingIdClosesWithTheError() {
        ShareVegetableFieldWelcomeActivity activity = open(ShareVegetableFieldWelcomeActivity.class, "farmer_id", "1");
        View screen = activity.getWindow().getDecorView();
        // The test waits for the field title because it arrives from the server, and the toolbar
        // shows the same title.
        TestServer.await(() -> text(screen, R.id.tv_vegetable_field_title).equals("阳光共享菜地"));
        assertEquals("一分地，四季鲜", text(screen, R.id.tv_vegetable_field_second_title));
        assertEquals("阳光共享菜地", text(screen, R.id.tv_common_head_toolbar_title));
        activity.findViewById(R.id.btn_share_vegetable_field).performClick();
        // The claim url carries the farmer_id from the intent.
        assertEquals(TestServer.get().url() + "farmer/claim?farmer_id=1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // This intent carries only a url extra and no farmer_id, so the screen finishes with the
        // missing-id toast.
        ShareVegetableFieldWelcomeActivity missing = open(ShareVegetableFieldWelcomeActivity.class, "url", "");
        TestServer.await(missing::isFinishing);
        assertEquals("缺少菜地编号", ShadowToast.getTextOfLatestToast());
    }
}
