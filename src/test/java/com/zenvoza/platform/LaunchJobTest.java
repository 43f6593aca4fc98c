package com.zenvoza.platform;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;

public class LaunchJobTest extends JobTest {

    @Test
    public void launcherOpensMainWithFiveTabs() {
        MainActivity main = startProgram(null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(5, pager.getAdapter().getCount());
    }
}
