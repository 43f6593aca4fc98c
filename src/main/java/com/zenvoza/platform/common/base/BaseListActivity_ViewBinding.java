/*
 * Looks up the required RecyclerView with id recycler_view in the source view and stores it in the
 * target's mRecyclerView. unbind clears both the target reference and that field.
 */
package com.zenvoza.platform.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class BaseListActivity_ViewBinding implements Unbinder {
    private BaseListActivity target;

    public BaseListActivity_ViewBinding(BaseListActivity target , View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source , R.id.recycler_view , "field \'mRecyclerView\'" , RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListActivity target = this.target;
        // After the first unbind the target is null, so a second call throws instead of passing
        // silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
