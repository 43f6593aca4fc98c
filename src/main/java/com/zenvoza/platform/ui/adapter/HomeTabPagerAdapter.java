/*
 * Builds one fragment per tab from a list of per-tab parameter tables, picking the fragment class
 * from each table's show-type value. Type 0 gives the home fragment, type 1 gives the ranking
 * fragment, and any other value gives the recommend fragment. getCount follows the size of the
 * list.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvoza.platform.ui.fragment.HomeFragment;
import com.zenvoza.platform.ui.fragment.HomeGameRankingFragment;
import com.zenvoza.platform.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 页签显示适配器
 */

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    /**首页*/
    public static int TYPE_MAIN = 0;

    /**排行榜*/
    public static int TYPE_RANKING = 1;

    /**
     * getItem never tests this value directly; any value other than TYPE_MAIN and TYPE_RANKING
     * falls into the last branch.
     */
    public static int TYPE_OTHER = 2;

    /**
     * Holds the same key string as ShowTypePagerAdapter's constant of the same name.
     */
    public static String EXTRA_CIRCLE_ID = "VARIABLE_NAME_CIRCLES_ID";

    public static String EXTRA_SHOW_TYPE = "VARIABLE_NAME_SHOW_TYPE";


    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    private ArrayList<Hashtable<String,Integer>> tabParams = new ArrayList<Hashtable<String,Integer>>();

    public HomeTabPagerAdapter(FragmentManager fm, ArrayList<Hashtable<String,Integer>> params)
    {
        super(fm);
        this.tabParams = params;
    }

    @Override
    public Fragment getItem(int position) {
        Hashtable<String,Integer> table = tabParams.get(position);

        Fragment fragment;
        // table.get returns an Integer that is unboxed for the comparison. A table without the
        // show-type key therefore throws NullPointerException here.
        if(TYPE_MAIN == table.get(EXTRA_SHOW_TYPE)){
            fragment = HomeFragment.newInstance();
        }else if(TYPE_RANKING == table.get(EXTRA_SHOW_TYPE)){
            fragment = HomeGameRankingFragment.newInstance();
        }else {
            fragment = RecommendFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabParams.size();
    }

}
