package com.dorvalix.communityclient.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.view.fragment.HeadLineVpFragment;
import com.dorvalix.communityclient.view.fragment.MineFragment;
import com.dorvalix.communityclient.view.fragment.NewHomeFragment;
import com.dorvalix.communityclient.view.fragment.WebFragment;

/**
 * The app's start: the home, headlines, orders and mine tabs.
 */
public class MainActivity extends AppCompatActivity {
    private static final int TAB_HEADLINE = 1;
    private static final int TAB_ORDERS = 2;
    private ViewPager mVpMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Fragment[] tabs = {new NewHomeFragment(), new HeadLineVpFragment(), new WebFragment(), new MineFragment()};
        final int[] titles = {R.string.tab_home, R.string.tab_headline, R.string.tab_orders, R.string.tab_mine};
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        mVpMain.setOffscreenPageLimit(tabs.length);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            /** A recreated activity shows the tabs restored from its saved state: tabs holds those. */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                tabs[position] = (Fragment) super.instantiateItem(container, position);
                return tabs[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_main)).setupWithViewPager(mVpMain);
        // The headlines page is loaded again each time its tab is shown, with the cookies of the
        // login and location as they are now.
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == TAB_HEADLINE) {
                    ((HeadLineVpFragment) tabs[TAB_HEADLINE]).refresh();
                }
            }
        });
    }

    /** A web page's "back to orders" sets Global.Tag before coming back here. */
    @Override
    protected void onResume() {
        super.onResume();
        if ("Order_Back".equals(Global.Tag)) {
            Global.Tag = null;
            mVpMain.setCurrentItem(TAB_ORDERS, false);
        }
    }
}
