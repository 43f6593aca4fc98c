/*
 * Pages through a caller-supplied list of fragments by position. The list reference is kept, not
 * copied, so later changes to it show up in getItem and getCount. A null list makes both methods
 * throw.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<Fragment> fragments;


    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.fragments = list;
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
