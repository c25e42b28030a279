/*
 * Tests the home tab of the main screen, with HostGeocoder in place of the platform geocoder so a
 * position resolves to a city and postal code. startAt feeds a GPS fix to the location manager,
 * starts the main activity and waits until the home data has filled the rolling community list.
 * Rows are read by binding a fresh view holder, so any position can be checked whether it is on
 * screen or not. The tests cover the sections filled from the home data, the rolling list,
 * merchant taps with and without a login, picking another city with a refresh, and search.
 */
package com.dorvalix.communityclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dorvalix.communityclient.activity.LocationActivity;
import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.activity.SearchActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.activity.WebViewActivity;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.fragment.NewHomeFragment;
import com.dorvalix.communityclient.widget.AutomaticRollingRecyclerView;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = HostGeocoder.class)
public class HomeTest extends AppTest {
    /**
     * Both fields are set by startAt, which every test calls first.
     */
    private MainActivity main;
    private View home;

    /** The app's start with the device at this position, until the home data has arrived. */
    private void startAt(double lat, double lng) {
        // The fix is simulated before the activity is built, so a position is already there when
        // the home screen asks for one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Page 0 of the main pager is the home fragment, and its view is the root of every lookup
        // in these tests.
        home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // firstRow stays null until the community list has an adapter with rows, so this wait ends
        // once the home data has arrived.
        TestServer.await(() -> firstRow(R.id.automatic_rolling_recyclerview) != null);
    }

    private View row(int recyclerId, int position) {
        RecyclerView rv = home.findViewById(recyclerId);
        // A new holder of view type 0 is created and bound rather than taking a laid-out child, so
        // off-screen positions can be read too; this relies on type 0 being the row's type.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String firstRow(int recyclerId) {
        RecyclerView rv = home.findViewById(recyclerId);
        // A null result stands for no data yet, which lets await poll this method.
        return rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0 ? null
                : ((TextView) row(recyclerId, 0).findViewById(R.id.tv)).getText().toString();
    }

    private int count(int id) {
        View view = home.findViewById(id);
        // A pager section is counted by its adapter's pages, while a dot row or other group is
        // counted by its child views.
        return view instanceof ViewPager ? ((ViewPager) view).getAdapter().getCount() : ((android.view.ViewGroup) view).getChildCount();
    }

    @Test
    public void homeDataForThePositionFillsEverySection() {
        startAt(29.5630, 106.5516);
        // The fix reaches Global.myLat unchanged; the 1e-9 tolerance only absorbs double rounding.
        assertEquals(29.5630, Global.myLat, 1e-9);
        assertEquals("幸福小区", firstRow(R.id.automatic_rolling_recyclerview));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.automatic_rolling_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sr_refresh).getVisibility());
        assertEquals(3, count(R.id.vp_banner));
        assertEquals(3, count(R.id.ll_banner_dot));
        assertEquals(2, count(R.id.vp_index_category));
        assertEquals(2, count(R.id.ll_index_category_dot));
        assertEquals(3, count(R.id.up_mview));
        assertEquals(2, count(R.id.tender_banner));
        assertEquals(2, count(R.id.ll_tender_dots));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.auto_rv_new_home_fragment)).getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.iv_zhuanpan_new_home_fragment).hasOnClickListeners());
        assertTrue(home.findViewById(R.id.iv_order_new_home_fragment).hasOnClickListeners());
    }

    @Test
    public void communityListKeepsRollingWhenASecondHomeIsMade() {
        startAt(29.5630, 106.5516);
        RecyclerView rolling = home.findViewById(R.id.automatic_rolling_recyclerview);
        // Making a second rolling view from the same context must not stop the first one. Its
        // offset is read after 100 ms and must have grown 100 ms later.
        new AutomaticRollingRecyclerView(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int offset = rolling.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(offset + " then " + rolling.computeHorizontalScrollOffset(), rolling.computeHorizontalScrollOffset() > offset);
    }

    @Test
    public void merchantTapOffersLoginWhenLoggedOutAndOpensItsLinkWhenLoggedIn() {
        startAt(29.5630, 106.5516);
        View merchant = row(R.id.auto_rv_new_home_fragment, 0);
        assertEquals("老王面馆", ((TextView) merchant.findViewById(R.id.tv_xiaoqushop_name)).getText().toString());
        merchant.findViewById(R.id.ll_xiaoqushop_list).performClick();
        // While logged out, tapping a merchant opens a confirm dialog, and its confirm button
        // leads to LoginActivity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestServer.loginAs("13800000001");
        // The same bound row is tapped again after the login and must now open the merchant's page
        // on the test server.
        merchant.findViewById(R.id.ll_xiaoqushop_list).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestServer.get().url() + "home/merchants/1", web.getStringExtra("url"));
    }

    /** The city code that a page opened from the home tab (更多商家) is sent in its cookie. */
    private String cityOfAPage() {
        // The more-merchants button opens a WebViewActivity, and building that activity writes the
        // cookies for its WEB_URL.
        home.findViewById(R.id.more_merchants).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        String cookie = CookieManager.getInstance().getCookie(intent.getStringExtra("WEB_URL"));
        // Keeps only the KT-UxCityId value; for instance 'a=1; KT-UxCityId=028; b=2' gives '028'.
        return cookie.replaceAll(".*KT-UxCityId=([^;]*).*", "$1");
    }

    @Test
    public void pickedCityReloadsThePageForThatCityAndPagesAreToldTheCity() {
        startAt(29.5630, 106.5516);
        assertEquals("重庆市", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        // The first city code matches the postal code HostGeocoder gives for the position.
        assertEquals("400000", cityOfAPage());
        home.findViewById(R.id.ll_choose_city).performClick();
        // The picker is started for a result, and the test hands that result back to main itself,
        // since Robolectric passes no result between activities on its own.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        LocationActivity cities = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.lv_city);
        TestServer.await(() -> list.getAdapter() != null);
        // Picks the item at position 1, and the picker must answer with RESULT_OK.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The picked city's data replaces the community list and leaves two merchants in the
        // merchant list.
        TestServer.await(() -> "锦江花园".equals(firstRow(R.id.automatic_rolling_recyclerview)));
        assertEquals("成都", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.auto_rv_new_home_fragment)).getAdapter().getItemCount());
        assertEquals("028", cityOfAPage());

        TestServer.drag(home.findViewById(R.id.sr_refresh), 0, 300); // refreshes the picked city
        // The test waits one second of real time because there is no change to wait for: after the
        // refresh the list must still show the picked city's community, not the located one.
        long until = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > until);
        assertEquals("锦江花园", firstRow(R.id.automatic_rolling_recyclerview));
    }

    @Test
    public void searchFindsAMerchantByPartOfItsNameAndNothingForAnUnknownWord() {
        startAt(29.5630, 106.5516);
        home.findViewById(R.id.fm_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ListView list = search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("火锅");
        // Searching for part of a name returns the one merchant whose name contains it.
        search.findViewById(R.id.tv_search).performClick();
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("山城火锅", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Tapping the only result opens merchant 3's page on the test server.
        assertEquals(TestServer.get().url() + "home/merchants/3", shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        ((EditText) search.findViewById(R.id.et_search)).setText("咖啡");
        search.findViewById(R.id.tv_search).performClick();
        // An unknown word leaves the list empty and shows the empty-result text.
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_empty).getVisibility());
    }
}
