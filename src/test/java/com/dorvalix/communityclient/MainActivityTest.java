/*
 * Checks that the main screen starts with four tabs backed by four fragment kinds, showing the
 * first page. It also checks that a pause and resume with the global tag set to the order-back
 * value moves the pager to the third page. Both tests build the activity with Robolectric, so the
 * layout, the adapter and the lifecycle all run in the JVM.
 */
package com.dorvalix.communityclient;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.view.fragment.HeadLineVpFragment;
import com.dorvalix.communityclient.view.fragment.MineFragment;
import com.dorvalix.communityclient.view.fragment.NewHomeFragment;
import com.dorvalix.communityclient.view.fragment.WebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithItsFourTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tl_main);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(3).getText());
        // Index i of this array must match the adapter's item i, so reordering the tabs means
        // reordering this list.
        Class<?>[] kinds = {NewHomeFragment.class, HeadLineVpFragment.class, WebFragment.class, MineFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertTrue(kinds[i].isInstance(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void orderBackBringsTheOrdersTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tag is set after setup and before pause().resume(), so only the resume can react to
        // it; page index 2 is the third of the four tabs.
        Global.Tag = "Order_Back";
        controller.pause().resume();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.vp_main)).getCurrentItem());
    }
}
