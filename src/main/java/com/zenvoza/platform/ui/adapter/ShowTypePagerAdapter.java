/*
 * Builds one circle fragment per tab from a list of parameter tables. A show-type of TYPE_GRID
 * yields CircleClassFragment, and any other value yields CircleListFragment. Both are given the
 * table's circle id.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvoza.platform.ui.fragment.CircleClassFragment;
import com.zenvoza.platform.ui.fragment.CircleListFragment;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShowTypePagerAdapter extends FragmentPagerAdapter {

    /**列表类型*/
    public static int TYPE_LIST = 0;

    /**宫格类型*/
    public static int TYPE_GRID = 1;

    public static String EXTRA_CIRCLE_ID = "VARIABLE_NAME_CIRCLES_ID";

    public static String EXTRA_SHOW_TYPE = "VARIABLE_NAME_SHOW_TYPE";


    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    private ArrayList<Hashtable<String,Integer>> tabParams = new ArrayList<Hashtable<String,Integer>>();

    public ShowTypePagerAdapter(FragmentManager fm, ArrayList<Hashtable<String,Integer>> params)
    {
        super(fm);
        this.tabParams = params;
    }

    @Override
    public Fragment getItem(int position) {
        Hashtable<String,Integer> table = tabParams.get(position);

        Fragment fragment = null;
        // A table with no show-type entry throws NullPointerException when the value is unboxed
        // for the comparison.
        if(TYPE_GRID == table.get(EXTRA_SHOW_TYPE))
        {
            //宫格类型
            fragment = CircleClassFragment.newInstance(table.get(EXTRA_CIRCLE_ID));
        }else {
            //列表类型
            fragment = CircleListFragment.newInstance(table.get(EXTRA_CIRCLE_ID));
        }

        // Each call creates a new fragment instance for the position.
        return fragment;
    }

    @Override
    public int getCount() {
        return tabParams.size();
    }

}
