/*
 * Checks the headlines tab of the main screen. Its web view loads the community page with the
 * device position, and after a login the token, written as cookies for that page. Its category
 * tabs each hold a list that loads another page on a pull-up, goes back to the first page on a
 * pull-down, and opens an item in WebActivity. openTab switches the main pager to its second page
 * and waits until the three categories have arrived.
 */
package com.dorvalix.communityclient;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.utils.Global;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dorvalix.communityclient.TestServer.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadLineTest extends AppTest {

    /** The headlines tab of a started app, once its category tabs have arrived. */
    private static MainActivity openTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        TabLayout tabs = activity.findViewById(R.id.tl_headline_indicator);
        // The tab layout stays empty until the category data arrives, so the count of three marks
        // that the headlines have loaded.
        TestServer.await(() -> tabs.getTabCount() == 3);
        return activity;
    }

    /** The list of the headline page shown now. */
    private static RecyclerView list(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_headline);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The page shown now is taken from the inner headline pager, so the list belongs to the
        // selected category.
        return page.findViewById(R.id.rv_headline);
    }

    @Test
    public void communityPageAndCategoryTabsThenEachListPagesRefreshesAndOpensItsItems() {
        // The position is set before the activity starts so that the community page's cookie
        // carries these coordinates.
        Global.myLat = 29.56;
        Global.myLng = 106.55;
        MainActivity activity = openTab();
        WebView web = activity.findViewById(R.id.mine_community_webview);
        assertEquals(Api.MINE_COMMUNITY, shadowOf(web).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(Api.MINE_COMMUNITY);
        assertTrue(cookie, cookie.contains("LNG=106.55") && cookie.contains("LAT=29.56"));
        TabLayout tabs = activity.findViewById(R.id.tl_headline_indicator);
        assertEquals("社区新闻", tabs.getTabAt(0).getText());
        assertEquals("邻里活动", tabs.getTabAt(2).getText());

        RecyclerView rv = list(activity);
        // The first page holds ten items; a pull-up at the end loads two more, and a pull-down
        // refresh brings the list back to ten.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        TestServer.await(() -> !rv.canScrollVertically(1));
        // Dragging the parent from y 150 to y 0 is an upward pull, and it only counts once the
        // list cannot scroll down any further.
        drag((View) rv.getParent(), 150, 0);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 12);

        rv.scrollToPosition(0);
        TestServer.await(() -> !rv.canScrollVertically(-1));
        drag((View) rv.getParent(), 0, 150);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 10);

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The detail URL is Api.URL with the item's id appended, and the item's title goes along
        // as an extra.
        assertEquals(Api.URL + "headline/detail?id=0", intent.getStringExtra("url"));
        assertEquals("社区新增垃圾分类投放点", intent.getStringExtra("title"));
    }

    @Test
    public void communityPageIsLoadedWithTheTokenWhenItsTabIsShownAgainAfterALogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_main)).setCurrentItem(1, false);
        // Recreating the activity while the headlines page is current covers a restored tab. The
        // test then moves to page 3, logs in, and comes back, so showing the tab again must write
        // the token cookie.
        MainActivity activity = controller.recreate().get(); // the phone turned on this tab
        ViewPager pager = activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(3, false);
        TestServer.loginAs("13800000001");
        pager.setCurrentItem(1, false);
        String cookie = CookieManager.getInstance().getCookie(Api.MINE_COMMUNITY);
        assertTrue(cookie, cookie.contains("KT-TOKEN=" + Hawk.get("user_token")));
    }
}
