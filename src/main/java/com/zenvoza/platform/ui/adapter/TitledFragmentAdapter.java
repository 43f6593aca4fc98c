/*
 * Serves a list of fragments with parallel page titles, both supplied together through setData.
 * getCount follows the fragment list, and getPageTitle returns the title at the same position or
 * an empty string. destroyItem is overridden with an empty body, so the base class's detach step
 * never runs and fragments for pages moved off-screen stay attached.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 通用的标题和一组Fragment的适配器
 */

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public TitledFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a missing or empty list; a position past the end still throws from
        // ArrayList.get.
        return fragments != null && fragments.size() > 0
                ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public String getTitle(int position) {
        String title = "";
        // If the title array is shorter than the fragment list, the pages without a title get "".
        if (titles != null && position < titles.length) {
            title = titles[position];
        }
        return title;
    }
}
