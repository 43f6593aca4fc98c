/*
 * Binds the moderator row holder's single avatar view by id, with a lookup that throws if the id
 * is missing. `unbind` clears it and throws if called again.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class GameDetailForumManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GameDetailForumManagerListAdapter.ViewHolder target;

    public GameDetailForumManagerListAdapter$ViewHolder_ViewBinding(GameDetailForumManagerListAdapter.ViewHolder target,
            View source) {
        // `target` stays set until `unbind`, whose null check rejects a second call.
        this.target = target;

        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        GameDetailForumManagerListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadIcon = null;
    }
}
