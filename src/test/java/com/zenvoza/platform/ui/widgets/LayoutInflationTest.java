/*
 * Inflates every XML file under the app's layout directory into a themed AppCompat activity,
 * custom views included. Each failure is collected rather than stopping the run, so a single
 * assertion reports every broken layout by name together with its cause.
 */
package com.zenvoza.platform.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenvoza.platform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** Every layout of the app, with the custom views it names, inflates. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, because AppCompat widgets need an
        // AppCompat theme on their context.
        host.get().setTheme(R.style.AppTheme);
        LayoutInflater inflater = host.setup().get().getLayoutInflater();
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory; File.list returns null when the directory
        // is not there, and the loop would then throw.
        for (String file : new File("src/main/res/layout").list()) {
            // Drops the four-character ".xml" suffix, so "activity_main.xml" becomes the R.layout
            // field name "activity_main".
            String name = file.substring(0, file.length() - 4);
            try {
                // The parent supplies layout params for the root view, but attachToRoot is false,
                // so nothing is added to it.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(inflater.getContext()), false);
            } catch (Exception e) {
                // The cause is recorded because inflation errors come wrapped, and the cause
                // carries the real message.
                failed.add(name + ": " + e.getCause());
            }
        }
        // Comparing against an empty list prints every failure in the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
