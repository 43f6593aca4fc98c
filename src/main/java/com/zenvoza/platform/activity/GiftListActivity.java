/*
 * Shows the user's gifts in a two-tab pager, one tab for all gifts and one for received gifts,
 * with a tab strip and an underline indicator attached to the same pager.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.adapter.TabFragmentAdapter;
import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.fragment.AllGiftListFragment;
import com.zenvoza.platform.fragment.ReceivedGiftFragment;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.UnderlinePageIndicatorEx;
import com.zenvoza.platform.widgets.indicator.TabPageIndicator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class GiftListActivity extends BaseCommonTitleFragmentActivity {

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.StyledIndicators);

        setContentView(R.layout.app_activity_gift_list);

        setTitleText();

        initPager();
        initExtras();
    }

    private void setTitleText() {
        setTitleText("我的礼包");
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underlineindicator);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the title array passed to setFragments: index 0 is all gifts,
        // index 1 received gifts.
        fragments.add(AllGiftListFragment.newInstance());
        fragments.add(ReceivedGiftFragment.newInstance());

        TabFragmentAdapter pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments, new String[]{"全部", "已领"});
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of one keeps the other tab's fragment alive.
        viewPager.setOffscreenPageLimit(1);

        tabIndicator.setViewPager(viewPager)  /*project class*/;

        // The underline indicator is linked both to the tab strip and to the pager.
        tabIndicator.setUnderlineIndicator(underlineIndicator)  /*project class*/;
        underlineIndicator.setInset(2);
        underlineIndicator.setFades(false);
        underlineIndicator.setViewPager(viewPager);

    }

    private void initExtras() {

    }

    /**
     * Does nothing for a null context; no extras are passed.
     */
    public static void start(Activity context) {
        if (null != context) {
            Intent intent = new Intent(context, GiftListActivity.class);
            context.startActivity(intent);
        }
    }
}
