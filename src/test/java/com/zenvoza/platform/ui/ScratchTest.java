package com.zenvoza.platform.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.activity.*;
import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class ScratchTest extends ScreenJobs {
    void pause(long ms) { long t = System.currentTimeMillis() + ms; try { settle(() -> System.currentTimeMillis() > t); } catch (Throwable e) {} }
    void show(String name, Activity a) { pause(2500); System.out.println(name + " " + texts(a.getWindow().getDecorView())); }
    <T extends Activity> T click(Activity host, String text, Class<T> type) {
        View v = findText(host.getWindow().getDecorView(), text);
        System.out.println("CLICK " + text + " -> " + v);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        pause(300);
        T t = open(type, host);
        show(type.getSimpleName(), t);
        return t;
    }
    @Test
    public void a() throws Exception {
        MainActivity main = startProgram(null);
        settle(() -> findText(main.getWindow().getDecorView(), "Categories") != null);
        ClassifyListActivity cl = click(main, "Categories", ClassifyListActivity.class);
        try { click(cl, "Casual", ClassifyGameListActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        try { click(cl, "Action", TagGameListActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        try { click(main, "Events", GameTopicListActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        try { click(main, "Good reviews", GoodCommentActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        ViewPager home = (ViewPager) main.findViewById(R.id.viewpager);
        home.setCurrentItem(0);
        pause(2000);
        try { click(main, "Summer picks", TopicGameListActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        main.findViewById(R.id.layout_search).performClick();
        SearchActivity s = open(SearchActivity.class, main);
        show("SEARCH", s);
    }
}
