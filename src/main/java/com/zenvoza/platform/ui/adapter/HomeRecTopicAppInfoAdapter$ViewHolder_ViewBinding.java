/*
 * Connects the two views of a topic app tile, its image and name, to the holder's fields and
 * clears them on unbind, throwing if unbind is called twice.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class HomeRecTopicAppInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeRecTopicAppInfoAdapter.ViewHolder target;

    /**
     * Both ids must exist in the tile layout; a missing one makes construction fail with an
     * exception naming the field.
     */
    public HomeRecTopicAppInfoAdapter$ViewHolder_ViewBinding(HomeRecTopicAppInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'mIvGame'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeRecTopicAppInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGame = null;
        target.mTvName = null;
    }
}
