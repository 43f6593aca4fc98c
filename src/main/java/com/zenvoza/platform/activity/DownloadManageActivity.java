/*
 * Shows three download tabs (downloading, downloaded, updatable) in a ViewPager linked to a tab
 * indicator and an underline indicator. It opens on the tab index passed in the intent. It keeps a
 * badge on the third tab with the count of updatable apps, which is recomputed whenever any
 * registered install or download broadcast arrives.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.adapter.TabFragmentAdapter;
import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.core.AppInfoFinder;
import com.zenvoza.platform.entity.AppInfo;
import com.zenvoza.platform.fragment.DownloadedAppFragment;
import com.zenvoza.platform.fragment.DownloadingAppFragment;
import com.zenvoza.platform.fragment.UpdatableAppFragment;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.UnderlinePageIndicatorEx;
import com.zenvoza.platform.widgets.indicator.TabPageIndicator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class DownloadManageActivity extends BaseCommonTitleFragmentActivity {
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	/**
	 * Read from the "tabIndex" extra, defaulting to 0.
	 */
	private int tabIndex;
	private UnderlinePageIndicatorEx underlineIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.StyledIndicators);
		setContentView(R.layout.app_activity_download_manage);

		this.readIntentExtras();
		initTitle();
		initViews();
	}

	private void readIntentExtras() {
		tabIndex = getIntent().getIntExtra("tabIndex", 0);
	}

	private void initTitle() {
		setTitleText("下载管理");
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underlineindicator);

		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new DownloadingAppFragment());
		fragments.add(new DownloadedAppFragment());
		fragments.add(new UpdatableAppFragment());
		// Titles pair with fragments by position, so both lists must keep the same order.
		adapter.setFragments(fragments, new String[] { "下载中", "已下载", "可更新" });
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three fragments alive from any selected tab.
		viewPager.setOffscreenPageLimit(2);

		tabIndicator.setViewPager(viewPager);
		tabIndicator.setUnderlineIndicator(underlineIndicator);
		// The indicator starts at tab 0, then selectTab moves the pager to the requested index.
		tabIndicator.setSelectedTab(0);
		underlineIndicator.setStyle(2);
		underlineIndicator.setFades(false);
		underlineIndicator.setViewPager(viewPager);

		selectTab(tabIndex);
		refreshUpdateCount();
	}

	private void refreshUpdateCount() {
		ArrayList<AppInfo> updateList = AppInfoFinder.getUpdatableApps();
		// A null list leaves the badge unchanged.
		if (updateList != null) {
			int size = updateList.size();
			setUpdateCount(size);
		}
	}

	private void selectTab(int index) {
		viewPager.setCurrentItem(index);
	}

	public void setUpdateCount(int updateCount) {
		// Index 2 is the updatable tab, the third fragment added in initViews.
		tabIndicator.setTipCount(2, updateCount);
	}

	@Override
	public void registerActions(ArrayList<String> actions) {
		super.registerActions(actions);
		actions.add("com.zenvoza.platform.action_install_state_changed");
		actions.add("com.zenvoza.platform.action_download_state_changed");
		actions.add("com.zenvoza.platform.action_app_install");
		actions.add("com.zenvoza.platform.action_app_replace");
		actions.add("com.zenvoza.platform.action_app_remove");
	}

	@Override
	public void onActionReceived(Context context, Intent intent) {
		// Every registered action triggers a recount, whatever the action is.
		refreshUpdateCount();
	}

	public static void start(Activity activity, int tabIndex) {
		// A null activity is ignored. The extra key must match readIntentExtras.
		if (activity != null) {
			Intent intent = new Intent(activity, DownloadManageActivity.class);
			intent.putExtra("tabIndex", tabIndex);
			activity.startActivity(intent);
		}
	}
}
