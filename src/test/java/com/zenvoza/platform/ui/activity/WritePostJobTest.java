/*
 * Writes a forum post as a logged-in user and checks the result. The path runs from the bottom
 * bar's item 4 and its section icon to the Lounge section and then to the compose screen. There
 * the test picks an image from the gallery and attaches a game found through the game search. It
 * then sends the post and checks both the post's detail and the section list. The picker and
 * search results are delivered by hand with receiveResult, and open() builds each next screen from
 * the intent the previous one started.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class WritePostJobTest extends ScreenJobTest {

    @Test
    public void writePostWithImageAndGameAppearsInSection() throws Exception {
        MainActivity main = login("alice", "alice123");
        // The bottom bar's child is looked up by the plain id 4, not by a resource id.
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        click(main.findViewById(R.id.iv_title_section));
        ForumSectionListActivity sections = open(ForumSectionListActivity.class, main);
        // The section list comes from the server, so the test waits until Lounge is shown before
        // clicking it.
        waitText(sections.getWindow().getDecorView(), "Lounge");
        click(row(sections.getWindow().getDecorView(), "Lounge"));
        SectionTopicListActivity lounge = open(SectionTopicListActivity.class, sections);
        View l = lounge.getWindow().getDecorView();
        waitText(l, "Hello everyone");
        click(l.findViewById(R.id.tv_title_send));
        ForumPostAndCommentActivity write = open(ForumPostAndCommentActivity.class, lounge);
        View w = write.getWindow().getDecorView();
        setText(w, R.id.et_title, "Screenshot thread");
        setText(w, R.id.et_content, "Post your best screenshot of the week here.");

        // pick an image from the gallery
        File png = new File(write.getCacheDir(), "shot.png");
        // try-with-resources closes the stream, so the PNG is complete on disk before the picker
        // result points at it.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 64 by 48 image gives the 48/64 height-to-width ratio checked on the post's image
            // below.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(w.findViewById(R.id.btn_add_img));
        // Only the request intent is kept; receiveResult needs it to match the screen's pending
        // request.
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries the PNG's file URI as its data, as a gallery pick would.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // attach a game found through the game search
        click(w.findViewById(R.id.layout_add_game));
        SearchAppActivity search = open(SearchAppActivity.class, write);
        setText(search.getWindow().getDecorView(), R.id.et_name, "dragon");
        click(search.findViewById(R.id.btn_search));
        waitText(search.findViewById(R.id.recycler_view), "Dragon Road");
        // Choosing a row makes the search screen set RESULT_OK and its result intent, both checked
        // before the intent is handed back.
        click(row(search.findViewById(R.id.recycler_view), "Dragon Road"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The compose screen's next for-result request is the search; passing back the search's
        // own result intent delivers the chosen game.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(search).getResultIntent());

        click(w.findViewById(R.id.tv_title_send));
        // The compose screen finishes only after sending, so waitFor polls until isFinishing turns
        // true.
        waitFor(write::isFinishing);
        // The post detail is taken from what the finishing compose screen started.
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, write);
        View p = post.getWindow().getDecorView();
        waitFor(() -> "Screenshot thread".equals(text(p, R.id.tv_post_title)));
        // the uploaded image (its size from the server) and the attached game sit in the post's body
        ViewGroup body = (ViewGroup) p.findViewById(R.id.rich_text);
        // The image is expected as the body's second child, with child 0 ahead of it.
        View image = body.getChildAt(1);
        assertEquals(ImageView.class, image.getClass());
        // The int cast truncates, so a width of 333 expects a height of 249, from 333 times 0.75 =
        // 249.75.
        assertEquals((int) (48f / 64 * image.getWidth()), image.getHeight());
        assertNotNull(findText(body, "Dragon Road"));
        assertNotNull(findText(body, "Post your best screenshot of the week here."));
        // l is the Lounge screen's view from before, so the new post has to appear in that list
        // without the section being reopened.
        waitText(l.findViewById(R.id.recycler_view), "Screenshot thread");
    }
}
