/*
 * Shows a rating breakdown as five thin progress bars, five stars at the top down to one star,
 * each scaled against the largest star count. setData copies the counts, finds the maximum, clears
 * the old bars and rebuilds them.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.ScoreData;
import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * 游戏评分详情view
 */
public class GameScoreDetailView extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * Pixel sizes are fixed at construction, 4dp each.
     */
    private final int barMarginBottom = CommonUtils.dpToPx(4.0F);
    private final int barHeight = CommonUtils.dpToPx(4.0F);
    private int[] scores;
    private int maxScore;
    public GameScoreDetailView(Context context) {
        super(context);
        init();
    }

    public GameScoreDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        scores = new int[5];
        inflater = LayoutInflater.from(getContext());
        setOrientation(LinearLayout.VERTICAL);
    }

    private void buildBars(){
        for(int i = 0; i < scores.length; i++){
            View childView = inflater.inflate(R.layout.app_view_score_progressbar, null);
            ProgressBar progressBar = (ProgressBar)childView.findViewById(R.id.pb_score);
            // Reads the scores in reverse so five stars come first, as an integer percent of the
            // maximum. Counts of 2, 0, 5, 10, 4 for one to five stars give bars of 40, 100, 50, 0
            // and 20, and all zeros give 0.
            progressBar.setProgress(maxScore > 0? scores[scores.length - 1 -i] * 100/maxScore : 0);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
            params.bottomMargin = barMarginBottom;
            addView(progressBar, params);
        }
    }

    public void setData(ScoreData scoreData){
        if(scoreData != null){
            scores[0] = scoreData.getOneStarCount();
            scores[1] = scoreData.getTwoStarCount();
            scores[2] = scoreData.getThreeStarCount();
            scores[3] = scoreData.getFourStarCount();
            scores[4] = scoreData.getFiveStarCount();
            maxScore = 0;
            for (int i = 0; i < scores.length; i ++){
                maxScore = maxScore > scores[i]? maxScore : scores[i];
            }
            // Clearing first keeps repeated setData calls from stacking extra bars; a null
            // ScoreData leaves the old bars in place.
            removeAllViews();
            buildBars();
        }
    }
}
