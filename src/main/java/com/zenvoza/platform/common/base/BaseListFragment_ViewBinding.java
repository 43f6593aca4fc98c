/*
 * Looks up the required RecyclerView with id recycler_view in the source view and assigns it to
 * the fragment's mRecyclerView. unbind clears both the target reference and that field.
 */
package com.zenvoza.platform.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target , View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source , R.id.recycler_view , "field \'mRecyclerView\'" , RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
