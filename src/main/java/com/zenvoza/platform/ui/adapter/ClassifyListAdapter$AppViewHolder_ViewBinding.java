/*
 * Connects the icon and label fields of a ClassifyListAdapter.AppViewHolder to the row's views by
 * id, and clears both again in unbind. A missing id fails in the constructor. Calling unbind a
 * second time throws, since target is already null by then.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ClassifyListAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private ClassifyListAdapter.AppViewHolder target;

    public ClassifyListAdapter$AppViewHolder_ViewBinding(ClassifyListAdapter.AppViewHolder target, View source) {
        this.target = target;
        target.mIvClassify = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'mIvClassify'", ImageView.class);
        target.mTvClassify = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields so that a second unbind call is rejected.
        ClassifyListAdapter.AppViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvClassify = null;
        target.mTvClassify = null;
    }
}
