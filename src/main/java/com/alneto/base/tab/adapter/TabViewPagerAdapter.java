/*
 * Feeds a fixed fragment array to a ViewPager: position n returns the n-th fragment and the page
 * count is the array length, so array order is page order.
 */
package com.alneto.base.tab.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 任务：Tab ViewPager Adapter
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragmentArray;

    public TabViewPagerAdapter(FragmentManager fm, Fragment[] fragmentArray) {
        super(fm);
        this.fragmentArray = fragmentArray;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArray[position];
    }

    @Override
    public int getCount() {
        return fragmentArray.length;
    }
}
