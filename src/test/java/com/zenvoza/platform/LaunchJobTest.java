package com.zenvoza.platform;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LaunchJobTest extends JobTest {

    @Test
    public void launcherOpensMainWithFiveTabs() {
        MainActivity main = startProgram(null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(5, pager.getAdapter().getCount());
        final HomeFragment home = homeFragment(main);
        waitFor(() -> home.getView() != null && ((RecyclerView) home.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        System.out.println("TABS: " + texts(main.findViewById(R.id.view_bottombar)));
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("ROW " + i + ": " + texts(list.getChildAt(i)));
        try { waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().size() > 1); } catch (Throwable t) { System.out.println("no popup"); }
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("DIALOG " + d + " " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static HomeFragment homeFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f != null && f.getChildFragmentManager().getFragments() != null)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof HomeFragment) return (HomeFragment) c;
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
