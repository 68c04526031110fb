/*
 * Backs a ViewPager with a list of fragments supplied by the caller; page count and order are the
 * list's size and order, and getItem returns those same fragment instances.
 */
package com.zalrolix.vip.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class VipPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    List<Fragment> fragments;

    public VipPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
