package com.zenvoza.platform.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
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
        View more = findText(cl.getWindow().getDecorView(), "Action");
        System.out.println("ACTION " + more.getId() + " " + more.getParent());
        try { Navigator_tag(cl); } catch (Throwable e) { e.printStackTrace(); }
        try { GameTopicListActivity g = click(main, "Events", GameTopicListActivity.class); android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) g.findViewById(R.id.recycler_view); layOut(rv); System.out.println("TOPICS " + rv.getChildCount()); rv.getChildAt(0).performClick(); show("TOPIC", open(TopicGameListActivity.class, g)); } catch (Throwable e) { e.printStackTrace(); }
        try { click(main, "More", GoodCommentActivity.class); } catch (Throwable e) { e.printStackTrace(); }
        main.findViewById(R.id.layout_search).performClick();
        SearchActivity s = open(SearchActivity.class, main);
        ((EditText) s.findViewById(R.id.et_keyword)).setText("puzzle");
        s.findViewById(R.id.tv_search).performClick();
        show("SEARCH puzzle", s);
        ((EditText) s.findViewById(R.id.et_keyword)).setText("zzz");
        s.findViewById(R.id.tv_search).performClick();
        show("SEARCH zzz", s);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        pager.setCurrentItem(2);
        pause(3000);
        show("INVITE", main);
    }
    void Navigator_tag(ClassifyListActivity cl) {
        for (String t : new String[]{"Action", "Hot picks"}) {
            View v = findText(cl.getWindow().getDecorView(), t);
            View bar = (View) v.getParent().getParent();
            System.out.println("BAR " + t + " " + texts(bar));
            View m = findText(bar, "More");
            while (!m.hasOnClickListeners()) m = (View) m.getParent();
            m.performClick();
            pause(300);
            Activity a = t.equals("Action") ? open(TagGameListActivity.class, cl) : open(ModuleGameListActivity.class, cl);
            show(a.getClass().getSimpleName(), a);
        }
    }
}
