/*
 * Checks that the game detail's inline player and the full-screen video screen both receive the
 * test server's video URL and respond to play, prepare and pause. playAndPrepare holds the steps
 * both tests share. It drives Robolectric's VideoView and MediaPlayer shadows, which play nothing,
 * by calling the player's own prepared listener. The inline test also fetches the URL over HTTP to
 * confirm it serves an MP4 file.
 */
package com.zenvoza.platform.ui.widgets.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameScreenTestBase;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game detail's inline player and the full-screen player play the server's video. */
public class GameVideoJobTest extends GameScreenTestBase {

    /**
     * Built from the running server's port, so it matches whatever port the server got for this
     * run.
     */
    String videoUrl() {
        return "http://127.0.0.1:" + server().getPort() + "/files/video/1.mp4";
    }

    /** Taps play, Robolectric's media player, prepared with the URL, reports the video ready; taps pause. */
    static void playAndPrepare(GameVideoPlayer player, String url) throws Exception {
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // The URL must already be set on the video view before play is tapped.
        assertEquals(url, shadowOf(video).getVideoURIString());
        // Gives the shadow a duration of 60000 ms (one minute).
        shadowOf(video).setDuration(60000);
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // While the video plays, the play icon is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.iv_play).getVisibility());
        // ShadowMediaPlayer needs media info registered for a data source before setDataSource and
        // prepare accept it; the values are a 60000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(url);
        media.prepare();
        // Calls the listener the player registered, with a prepared player, as the real VideoView
        // does once the media is ready.
        shadowOf(video).getOnPreparedListener().onPrepared(media);
        // When the video is ready the view is fully opaque and the loading progress bar is gone.
        assertEquals(1f, video.getAlpha(), 0);
        assertEquals(View.GONE, player.findViewById(R.id.progressbar).getVisibility());
        // A second tap on the same button pauses playback.
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void inlinePlayerPlaysTheGamesVideo() throws Exception {
        GameDetailActivity detail = openDetail("Star Blaster");
        GameVideoPlayer player = (GameVideoPlayer) detail.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        playAndPrepare(player, videoUrl());
        // the URL the player got answers with an MP4 video
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(videoUrl()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("video/mp4", http.getContentType());
        byte[] head = new byte[8];
        new java.io.DataInputStream(http.getInputStream()).readFully(head);
        // An MP4 file starts with a 4-byte box size followed by the type "ftyp", so bytes 4 to 7
        // identify the format.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
    }

    @Test
    public void videoJumpOpensTheFullScreenPlayer() throws Exception {
        // The jumpdata JSON is percent-encoded into the link; the test expects a type 3 jump
        // carrying a url to open GameVideoActivity with that URL.
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + Uri.encode("{\"type\":3,\"url\":\"" + videoUrl() + "\"}"));
        GameVideoActivity video = open(GameVideoActivity.class, main);
        playAndPrepare((GameVideoPlayer) video.findViewById(R.id.video_player), videoUrl());
    }
}
