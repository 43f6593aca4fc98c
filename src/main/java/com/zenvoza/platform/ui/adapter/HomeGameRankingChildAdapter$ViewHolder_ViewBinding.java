/*
 * Binds the ranking holder's two number views on top of the fields its parent binding fills, and
 * clears them again on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class HomeGameRankingChildAdapter$ViewHolder_ViewBinding extends CommonHomeAppAdapter$AppViewHolder_ViewBinding {
    private HomeGameRankingChildAdapter.ViewHolder target;

    /**
     * The parent constructor runs first, so the shared app-row fields are set before the ranking
     * views. Each lookup fails with an exception naming the field if the layout lacks that id.
     */
    public HomeGameRankingChildAdapter$ViewHolder_ViewBinding(HomeGameRankingChildAdapter.ViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.mTvRankingForefront = Utils.findRequiredViewAsType(source, R.id.tv_ranking_forefront, "field 'mTvRankingForefront'", TextView.class);
        target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeGameRankingChildAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRankingForefront = null;
        target.mTvRanking = null;

        super.unbind();
    }
}
