/*
 * Shows users in a horizontal strip, each with an avatar, a nickname and a follow button,
 * separated by 15 dp gaps. The adapter fills each row from a UserInfo and writes follow changes
 * back into that same object, so a row bound again later shows the updated state. Tapping a row
 * opens that user's personal home.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class UserCollectionView extends ItemCollectionView<UserInfo, UserCollectionView.ViewHolder> {
    public UserCollectionView(Context context) {
        super(context);
    }

    public UserCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return manager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Converts 15 dp to pixels for the gap between users and passes the transparent common
        // color as the decoration's color.
        return new DividerItemDecoration(LinearLayoutManager.HORIZONTAL, CommonUtils.dpToPx(15.0F), ContextCompat.getColor(this.getContext(), R.color.common_transparent));
    }

    @Override
    protected BaseRecyclerAdapter<UserInfo, UserCollectionView.ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<UserInfo, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(UserCollectionView.this.getContext()).inflate(R.layout.app_item_collection_user, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final UserInfo user = (UserInfo) getItem(position);
                // A null user leaves the recycled row untouched.
                if (user != null) {
                    // Loads the avatar as a bitmap through the row's own context, showing the
                    // default head portrait while it loads and when the load fails.
                    Glide.with(holder.itemView.getContext())
                            .load(user.getHeadUrl())
                            .asBitmap()
                            .placeholder(R.drawable.app_ic_head_portrait)
                            .error(R.drawable.app_ic_head_portrait)
                            .into(holder.mIvHead);
                    holder.mTvName.setText(user.getNickname());
                    // The button state comes from the model's uid and follow flag, which the
                    // listener below keeps current.
                    holder.mBtnFav.bind(user.getUid(), user.getIsFollow());
                    // A new listener is set on every bind and captures this row's user, so a
                    // recycled button reports changes into the user it now shows.
                    holder.mBtnFav.setStateChangeListener(new FollowButton.OnFollowChangeListener() {
                        @Override
                        public void onFollowChanged(View view, String userId, int isFollow) {
                            user.setIsFollow(isFollow);
                        }
                    });
                }

            }
        };
    }

    @Override
    public void onItemClick(int position, UserInfo item) {
        // Null items are ignored; otherwise the user's uid opens their personal home.
        if (item != null)
            Navigator.openPersonalHome(item.getUid());
    }

    /**
     * Row views for one user, bound by ButterKnife when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        RoundedImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.btn_fav)
        FollowButton mBtnFav;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
