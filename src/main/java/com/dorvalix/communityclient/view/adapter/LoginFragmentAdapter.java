/*
 * Supplies the login ViewPager with fragments built by the caller, each with the tab title at the
 * same position.
 */
package com.dorvalix.communityclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 登录页的两个页签：密码登录、验证码登录
 */
public class LoginFragmentAdapter extends FragmentPagerAdapter {
    /**
     * getCount follows fragments, so titles needs an entry for each fragment position, or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public LoginFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
