/*
 * Creates one ranking fragment per id in the supplied list. It also tracks whichever page the
 * pager marks as primary, so callers can reach the visible RankingFragment through
 * getCurrentFragment.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zenvoza.platform.ui.fragment.RankingFragment;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {


    private List<Integer> fragmentIds;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    RankingFragment currentFragment;

    public PageFragmentAdapter(FragmentManager fm, List<Integer> params)
    {
        super(fm);
        this.fragmentIds = params;
    }

    @Override
    public Fragment getItem(int position) {
        // The id at each position is passed to RankingFragment.newInstance, so the list order sets
        // the page order.
        return RankingFragment.newInstance(fragmentIds.get(position));
    }

    @Override
    public int getCount() {
        return fragmentIds.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Every page object comes from getItem and is a RankingFragment, so this cast holds.
        currentFragment = (RankingFragment) object;
        super.setPrimaryItem(container, position, object);
    }


    public RankingFragment getCurrentFragment(){
        return currentFragment;
    }
}
