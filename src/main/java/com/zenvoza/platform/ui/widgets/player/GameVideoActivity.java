/*
 * Full-screen landscape activity that plays one video in a GameVideoPlayer, taking the URL and
 * start position from intent extras. It saves the position in onPause and seeks back to it in
 * onResume. The position and playing state are also kept in the instance state across recreation.
 * When it finishes, it returns the current position and playing state as a result under the
 * player's EXTRA_ keys.
 */
package com.zenvoza.platform.ui.widgets.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Window;
import android.view.WindowManager;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseActivity;

/**
 * 播放器Activity
 */

public class GameVideoActivity extends BaseActivity {

    private GameVideoPlayer videoPlayer;
    private String videoUrl;
    private int seekTime;
    private boolean wasPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate because Android only accepts
        // requestWindowFeature before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // The extras must be read before bindViews, which passes videoUrl to the player.
        readIntentExtras();
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain a GameVideoPlayer with id video_player; bindViews casts to it.
        return R.layout.app_activity_video;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Position is in milliseconds, as returned by VideoView.getCurrentPosition.
        if (videoPlayer.getCurrVideoView() != null) {
            outState.putInt("currPosition", videoPlayer.getCurrVideoView().getCurrentPosition());
            outState.putBoolean("playing", videoPlayer.getCurrVideoView().isPlaying());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (videoPlayer.getCurrVideoView() != null) {
            outState.putInt("currPosition", videoPlayer.getCurrVideoView().getCurrentPosition());
            outState.putBoolean("playing", videoPlayer.getCurrVideoView().isPlaying());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without a saved position, the value read from the intent is kept.
        seekTime = savedInstanceState.getInt("currPosition", seekTime);
        wasPlaying = savedInstanceState.getBoolean("playing", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The seek runs on every resume, including the first one, so every
        // resume after a pause returns to the position recorded there.
        if (videoPlayer.getCurrVideoView() != null) {
            videoPlayer.getCurrVideoView().seekTo(seekTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured before pausing, and onResume seeks back to it.
        seekTime = videoPlayer.getCurrVideoView().getCurrentPosition();
        if (videoPlayer.getCurrVideoView().isPlaying()) {
            videoPlayer.pause();
        }
        wasPlaying = false;
    }

    private void readIntentExtras() {
        videoUrl = getIntent().getStringExtra("url");
        seekTime = getIntent().getIntExtra("seekTime", 0);
        wasPlaying = getIntent().getBooleanExtra("isPlaying", true);
    }

    private void bindViews() {
        // Setting full screen and auto-hide before setVideoData means the flags are in place when
        // the video gets prepared.
        videoPlayer = (GameVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setFullScreen(true);
        videoPlayer.setAutoHideController(true);
        videoPlayer.setVideoData(videoUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // Only a change to landscape resizes the player; other orientations leave the layout
            // params as they were.
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                //获取屏幕的宽度,再重新设置视频播放器的宽高大小
                videoPlayer.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
                videoPlayer.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            }
        }
    }

    @Override
    public void finish() {
        // Prepare data intent for sending it back
        Intent data = new Intent();
        // The caller receives these values through onActivityResult under
        // GameVideoPlayer.EXTRA_SEEK_TIME and EXTRA_IS_PLAYING.
        data.putExtra(GameVideoPlayer.EXTRA_SEEK_TIME, videoPlayer.getCurrVideoView().getCurrentPosition());
        data.putExtra(GameVideoPlayer.EXTRA_IS_PLAYING, videoPlayer.getCurrVideoView().isPlaying());
        // Activity finished ok, return the data
        setResult(RESULT_OK, data);
        super.finish();
    }
}
