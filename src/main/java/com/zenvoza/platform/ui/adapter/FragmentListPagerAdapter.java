package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.n;
import android.support.v4.app.r;
import android.support.v4.app.v;

import java.util.ArrayList;

/**
 * Pages are the given fragments in list order. The list is held by reference, so its size is the
 * page count.
 */
public class FragmentListPagerAdapter extends v {


    private ArrayList<n> fragments;


    public FragmentListPagerAdapter(r fm, ArrayList<n> list) {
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
