/*
 * Shows a seek bar with current and total time labels and reports the user's drags to one
 * registered listener as START, DOING with a 0-100 percentage, and STOP. The host pushes playback
 * state in through updateFromVideo, which turns millisecond positions into a percentage and the
 * buffer level into secondary progress. setMediaControl has to be called before the user can touch
 * the bar, because every drag callback calls the listener directly.
 */
package com.zenvoza.platform.ui.widgets.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * 播放器控制层
 */

public class GameMediaController extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private OnSeekActionListener listener;

    public GameMediaController(Context context) {
        this(context, null, 0);
    }

    public GameMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMediaController(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.app_view_video_controller, this);
        seekBar = findViewById(R.id.media_controller_progress);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        bindListeners();
    }

    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, so the setProgress calls made by updateFromVideo never
        // come back as seek requests.
        if (fromUser){
            listener.onSeekAction(SeekAction.DOING,progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // START and STOP carry no position; 0 just fills the argument.
        listener.onSeekAction(SeekAction.START,0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onSeekAction(SeekAction.STOP,0);
    }

    /**
     * 根据VideoView目前播放信息更新控制层显示
     */
    public void updateFromVideo(VideoView videoView){
        if (videoView != null){
            int totalDuration = videoView.getDuration();
            int currentPosition = videoView.getCurrentPosition();
            setTimeLabels(currentPosition,totalDuration);
            int buffering = videoView.getBufferPercentage();
            // Multiplying before dividing keeps precision, e.g. 30000 ms of 120000 ms gives
            // 3000000 / 120000 = 25. A negative duration can give a negative result, which
            // setProgressValues clamps to 0.
            int progress = totalDuration == 0 ? 0 : currentPosition * 100 / totalDuration;
            setProgressValues(progress,buffering);
        }
    }

    private void setProgressValues(int progress, int buffering) {
        // Both values are clamped to 0..100, the range the percentage-based bar is fed with.
        progress = progress < 0 ? 0 : (progress > 100 ? 100:progress);
        buffering = buffering < 0 ? 0 : (buffering > 100 ? 100:buffering);
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(buffering);
    }

    private void setTimeLabels(int currentDuration, int totalDuration) {
        // Zero or negative times, as reported before the video is ready, show as "00:00".
        String currentTime = currentDuration> 0 ? CommonUtils.formatDuration(currentDuration) : "00:00";
        String totalTime = totalDuration > 0? CommonUtils.formatDuration(totalDuration):"00:00";
        currentTimeView.setText(currentTime);
        totalTimeView.setText(totalTime);
    }

    public void setMediaControl(OnSeekActionListener listener) {
        this.listener = listener;
    }

    public interface OnSeekActionListener{
        void onSeekAction(SeekAction action,int progress);
    }

    public enum SeekAction{
        /**开始Seek */
        START,
        /**Seek正在进行中 */
        DOING,
        /**结束Seek */
        STOP;
    }
}
