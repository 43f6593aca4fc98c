/*
 * Shows tag items as small rounded text labels built in code, one TextView per tag. Binding writes
 * the tag text and stores the TagItem on the view. A tap reads the item back and opens that tag's
 * game list through Navigator. Both RecyclerView callbacks route through typed methods, so every
 * holder must be a TagViewHolder.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

public class GameTagListAdapter extends BaseRecyclerAdapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    /**
     * The label is built with the application context, not the parent's, and parent and viewType
     * are ignored.
     */
    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(createTagView(BaseApplication.getAppContext()));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        // The base binding runs before this adapter's own work on the row.
        super.onBindViewHolder(holder, position);
        TagItem tagItem = (TagItem) getItem(position);

        if (tagItem != null) {

            // Appending "" turns whatever getTag returns into text, so a null becomes "null".
            holder.tagView.setText(tagItem.getTag() + "");
            // Storing the item on the view lets the click handler read the item bound at click
            // time, not the one from an earlier bind.
            holder.tagView.setTag(tagItem);
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagItem tagItem = (TagItem) v.getTag();
                    Navigator.openTagGameList(tagItem);
                }
            });
        }

    }

    /**
     * The holder's root view is the label itself.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        TagViewHolder(TextView textView) {
            super(textView);
            this.tagView = textView;
        }
    }

    /**
     * Padding is four units wide on the sides and one unit tall. For example, if 1 dp is 3 px, the
     * result is 12 px left and right and 3 px top and bottom.
     */
    private TextView createTagView(Context context) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.app_shape_corner_red_white);
        int dp1 = CommonUtils.dpToPx(1.0F);
        textView.setPadding(4 * dp1, dp1, 4 * dp1, dp1);
        textView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.common_c1));
        // Wrap-content params with a 5 dp right margin that spaces neighbouring labels apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = CommonUtils.dpToPx(5.0F);
        textView.setLayoutParams(layoutParams);
        // Sized in dp units, so the text does not scale with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return textView;
    }
}
