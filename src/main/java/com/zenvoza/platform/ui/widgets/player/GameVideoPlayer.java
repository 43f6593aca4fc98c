/*
 * Wraps a VideoView together with a GameMediaController, a play button, full-screen and audio
 * toggles, a remaining-time label and a loading indicator. setVideoData sets the URI and hides the
 * video with alpha 0. onPrepared then seeks, reveals the video, records its size, applies the
 * stored volume and notifies the operate listener. play starts a one-second Timer that posts
 * MSG_UPDATE_PROGRESS to the UI handler to refresh the bar and remaining time, and pause stops it.
 * Touches toggle the controls, delayed MSG_HIDE_CONTROLLER messages hide them when auto-hide is
 * on, and savePlaybackState/restorePlayback let a host pause and resume around its own lifecycle.
 */
package com.zenvoza.platform.ui.widgets.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.ui.widgets.FullScreenVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class GameVideoPlayer extends RelativeLayout implements View.OnClickListener {

    /**
     * Intent keys shared with GameVideoActivity's result data.
     */
    public static String EXTRA_SEEK_TIME = "intent_key_seektime";
    public static String EXTRA_IS_PLAYING = "intent_key_isplaying";

    private final int MSG_HIDE_OVERLAY = 1;
    /**
     * removeMessages(MSG_HIDE_CONTROLLER) clears every pending message with code 1, so the
     * progress code must stay different from it.
     */
    private final int MSG_HIDE_CONTROLLER = 1;
    private final int MSG_UPDATE_PROGRESS = 2;

    private Context context;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private GameMediaController controller;
    private LinearLayout controllerLayout;
    private ImageView fullScreenSwitch;
    private ImageView audioSwitch;
    private TextView balanceTimeView;
    private ImageView playButton;
    private Timer progressTimer;
    private View progressBar;

    private String videoUrl;
    private boolean autoHideController = true;
    private boolean fullScreen = false;
    /**
     * Stored even before preparation, so onPrepared can apply it.
     */
    private float volume;
    /**
     * Zero means the size is not yet known; the size comes from setVideoSize or onPrepared.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Saved position in milliseconds; 0 or less means start from the beginning.
     */
    int seekPosition;
    boolean wasPlaying;
    /**
     * The handler is created with the view, so its callbacks run on that thread and Timer threads
     * never touch views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                controller.updateFromVideo(videoView);
                // Remaining time is duration minus position, e.g. 90000 − 30000 = 60000 ms.
                balanceTimeView.setText(CommonUtils.formatDuration(videoView.getDuration() - videoView.getCurrentPosition()));
            }
            else if (msg.what == MSG_HIDE_CONTROLLER) {
                controller.setVisibility(INVISIBLE);
                fullScreenSwitch.setVisibility(GONE);
                balanceTimeView.setVisibility(VISIBLE);
                // The play button stays visible while paused, so playback can be restarted.
                if (videoView.isPlaying())
                    playButton.setVisibility(GONE);
            }
            return false;
        }
    });
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN toggles the controls. Returning true keeps the rest of the gesture
            // from reaching other views.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                playButton.setImageResource(videoView.isPlaying() ? R.drawable.app_ic_video_pause : R.drawable.app_ic_video_play);
                if (controller.getVisibility() == VISIBLE) {
                    controller.setVisibility(INVISIBLE);
                    playButton.setVisibility(videoView.isPlaying() ? GONE : VISIBLE);
                    fullScreenSwitch.setVisibility(GONE);
                    balanceTimeView.setVisibility(VISIBLE);
                } else {
                    controller.setVisibility(VISIBLE);
                    playButton.setVisibility(VISIBLE);
                    fullScreenSwitch.setVisibility(VISIBLE);
                    balanceTimeView.setVisibility(GONE);
                    // Controls that were just shown hide again after 4000 ms if auto-hide is on.
                    scheduleHide(false);
                }
            }
            return true;
        }
    };
    private GameMediaController.OnSeekActionListener mediaControlListener = new GameMediaController.OnSeekActionListener() {
        @Override
        public void onSeekAction(GameMediaController.SeekAction action, int progress) {
            if (action.equals(GameMediaController.SeekAction.START)) {
                // The pending hide is cancelled so the controls stay up while the user drags.
                handler.removeMessages(MSG_HIDE_CONTROLLER);
            } else if (action.equals(GameMediaController.SeekAction.STOP)) {
                startProgressTimer();
                // After a drag, per-second updates restart and the controls hide 4000 ms later.
                scheduleHide(false);
            } else {
                // The percentage is mapped to milliseconds, e.g. 200000 ms × 40 / 100 = 80000 ms.
                int currentTime = videoView.getDuration() * progress / 100;
                videoView.seekTo(currentTime);
            }
        }
    };

    private OnFullScreenSwitchListener switchFullScreenListener;
    private OnVideoOperateListener operateListener;
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // A seek is issued even without a saved position; zero or negative positions become 1
            // ms.
            videoView.seekTo(seekPosition > 0 ? seekPosition : 1);
            // This reveals the video that setVideoData or restorePlayback hid.
            videoView.setAlpha(1);
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // Full screen is switched on automatically only for a landscape video (height <
            // width), when setVideoSize gave no size and the view is not full screen already.
            if (videoHeight < videoWidth && GameVideoPlayer.this.videoHeight == 0 && videoView != null && videoView instanceof FullScreenVideoView && !((FullScreenVideoView) videoView).isFullScreen()) {
                ((FullScreenVideoView) videoView).setFullScreen(true);
                videoView.postInvalidate();
            }
            // mediaPlayer must be set before setVolume, which only records the volume while it is null.
            mediaPlayer = mp;
            // These dimensions drive the landscape test in setFullScreen.
            GameVideoPlayer.this.videoWidth = videoWidth;
            GameVideoPlayer.this.videoHeight = videoHeight;

            setVolume(volume);

            if (operateListener != null) {
                operateListener.onVideoPrepared();
            }
            audioSwitch.setVisibility(View.VISIBLE);
            balanceTimeView.setVisibility(VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Any info event from the player, such as rendering starting, makes the video visible
            // again.
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    GameVideoPlayer.this.videoView.setAlpha(1);
                    return false;
                }
            });
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (operateListener != null)
                operateListener.onVideoCompleted();
            // On completion playback is paused and rewound to 0, and the bar is refreshed to show
            // the start.
            pause();
            videoView.seekTo(0);
            controller.updateFromVideo(videoView);
        }
    };

    public GameVideoPlayer(Context context) {
        this(context, null);
    }

    public GameVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (videoView != null && videoView instanceof FullScreenVideoView)
            ((FullScreenVideoView) videoView).setFullScreen(videoHeight < videoWidth ? true : this.fullScreen);
        if (fullScreenSwitch != null)
            fullScreenSwitch.setImageResource(fullScreen ? R.drawable.app_ic_video_zoom_in : R.drawable.app_ic_video_fullscreen);
        if (switchFullScreenListener != null)
            switchFullScreenListener.onFullScreenChanged(this.fullScreen, videoHeight < videoWidth ? false : true);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored and leave the previous size in place.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // This only ever turns full screen on, and only for a landscape size.
        if (videoView != null && videoView instanceof FullScreenVideoView && videoHeight < videoWidth)
            ((FullScreenVideoView) videoView).setFullScreen(true);
    }

    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.app_view_player_layout, this);
        videoView = (VideoView) findViewById(R.id.video_view);
        controller = (GameMediaController) findViewById(R.id.controller);
        controllerLayout = (LinearLayout) findViewById(R.id.ll_controller);
        fullScreenSwitch = (ImageView) findViewById(R.id.iv_fullscreen_switch);
        audioSwitch = findViewById(R.id.iv_audio_switch);
        balanceTimeView = findViewById(R.id.tv_balance_time);
        playButton = (ImageView) findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.progressbar);

        controller.setMediaControl(mediaControlListener);
        setOnTouchListener(touchListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        playButton.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        fullScreenSwitch.setOnClickListener(this);
        audioSwitch.setOnClickListener(this);
        // The video stays invisible until onPrepared sets alpha to 1.
        videoView.setAlpha(0);
    }

    public void restorePlayback() {
        videoView.setAlpha(0);
        // Playback resumes only if a position above 0 was saved while playing; a state saved at
        // position 0 stays paused.
        if (seekPosition > 0 && wasPlaying)
            this.play();
    }

    public void savePlaybackState() {
        // This records the state and then pauses; restorePlayback reads the same two fields.
        seekPosition = videoView.getCurrentPosition();
        wasPlaying = videoView.isPlaying();
        this.pause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio_switch:
                // The tag holds the Float that setVolume stores once the player exists. The audio
                // switch only becomes visible in onPrepared after setVolume has run, so the tag is
                // set before it can be clicked.
                float volume = (float) audioSwitch.getTag(R.id.iv_audio_switch);
                // Any positive volume mutes, and a volume of 0 restores full volume 1.0.
                setVolume(volume > 0 ? 0.f : 1.f);
                break;
            case R.id.iv_fullscreen_switch:
                setFullScreen(!this.fullScreen);
                break;
            case R.id.iv_play:
                if (this.videoView.isPlaying())
                    this.pause();
                else
                    this.play();
                break;
        }
    }

    public void setVideoData(String videoUrl) {
        this.videoUrl = videoUrl;
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setAlpha(0);
    }

    public void play() {
        this.videoView.start();
        playButton.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.app_ic_video_pause);
        startProgressTimer();
        // hideSoon hides the controls after 10 ms once playback starts.
        scheduleHide(true);
    }

    public void pause() {
        this.videoView.pause();
        playButton.setImageResource(R.drawable.app_ic_video_play);
        playButton.setVisibility(View.VISIBLE);
        stopProgressTimer();
        // When paused, the controls hide after 4000 ms, but the play button stays visible.
        scheduleHide(false);
    }

    public boolean isAutoHideController() {
        return autoHideController;
    }

    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
    }

    public VideoView getCurrVideoView() {
        return videoView;
    }

    public void setVolume(float volume) {
        // Kept before preparing too; onPrepared applies it.
        this.volume = volume;
        if (mediaPlayer != null) {
            audioSwitch.setImageResource(volume > 0 ? R.drawable.app_ic_audio_enable : R.drawable.app_ic_audio_disable);
            audioSwitch.setTag(R.id.iv_audio_switch, volume);
            try {
                // Exceptions from the player are ignored; the volume is already recorded above.
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void scheduleHide(boolean hideSoon) {
        // With auto-hide off, nothing is scheduled and the controls change only on touch.
        if (isAutoHideController()) {
            // Any earlier pending hide is cleared, so only the latest delay counts.
            handler.removeMessages(MSG_HIDE_CONTROLLER);
            int delay = hideSoon ? 10 : 4000;
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, delay);
        }
    }

    private void startProgressTimer() {
        // avoid leaking a previously started timer
        stopProgressTimer();
        progressTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts a message. The first update
        // comes at once and then every 1000 ms.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }, 0, 1000);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // A cancelled Timer cannot be scheduled again, so startProgressTimer always creates a
            // new one.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setOnSwitchFullScreenListener(OnFullScreenSwitchListener switchListener) {
        this.switchFullScreenListener = switchListener;
    }

    public void setOnVideoViewOperateListener(OnVideoOperateListener listener) {
        this.operateListener = listener;
    }

    public interface OnFullScreenSwitchListener {
        void onFullScreenChanged(boolean fullScreen, boolean landScape);
    }

    public interface OnVideoOperateListener {
        void onVideoPrepared();
        void onVideoCompleted();
    }
}
