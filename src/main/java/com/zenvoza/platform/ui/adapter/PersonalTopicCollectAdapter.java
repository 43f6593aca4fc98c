/*
 * Shows the user's favorited topics as RecyclerView rows and lets the user cancel a favorite from
 * a popup menu. Each bind fills one row from the favorite's topic and hides the section, title,
 * intro and image grid when their data is missing. It also stores the row position or the section
 * id in view tags. One shared listener reads those tags and hands ids to Navigator. The more
 * button opens a reused popup whose only entry removes the row, refreshes the list and passes the
 * topic id to the presenter given through setCallback.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.CollectPresenter;
import com.zenvoza.platform.ui.widgets.ForumTitleTextView;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.ViewButton;
import com.zenvoza.platform.ui.widgets.gridpic.NineGridlayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalTopicCollectAdapter extends BaseRecyclerAdapter<Favorite, PersonalTopicCollectAdapter.AppViewHolder> {

    /**
     * Gets the topic id of each favorite the user cancels. It may stay null, and then the row is
     * only removed from the list.
     */
    private CollectPresenter collectCallback;

    public void setCallback(CollectPresenter callback) {
        collectCallback = callback;
    }

    public PersonalTopicCollectAdapter() {
        super();
    }

    @Override
    public String getItemKey(Favorite item) {
       // Rows are keyed by the id of the favorited topic, so every item passed here needs its
       // topic info set.
       return item.getTopicInfo().getTopicId();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.app_item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Favorite favorite = getItem(position);
        // With no favorite, or a favorite without a topic, the method returns before touching any
        // view.
        if(favorite == null || favorite.getTopicInfo() == null) return;

        Topic topic = favorite.getTopicInfo();
        Group gInfo = topic.getGroupInfo();
        UserInfo uInfo = topic.getUserInfo();

        if (uInfo != null) {
            holder.mTvUserName.setText(uInfo.getNickname());
            Glide.with(holder.itemView.getContext()).load(uInfo.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .error(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(holder.mIvHeadIcon);
            // The position goes in a tag keyed by R.id.common_item_id, so the shared
            // itemClickListener can fetch the favorite again when the avatar or name is tapped.
            holder.mIvHeadIcon.setTag(R.id.common_item_id, position);
            holder.mTvUserName.setTag(R.id.common_item_id, position);
            holder.mIvHeadIcon.setOnClickListener(itemClickListener);
            holder.mTvUserName.setOnClickListener(itemClickListener);
        }

        // The more button cancels the favorite, which needs no user info, so every row has it.
        holder.mIvMore.setVisibility(View.VISIBLE);
        // This is the position captured at bind time. The click handler reads it back from the tag
        // and passes it on to the cancel menu.
        holder.mIvMore.setTag(position);
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                showCancelCollectMenu(v, position);
            }
        });

        if (gInfo != null) {
            holder.mTvSection.setVisibility(View.VISIBLE);
            // The section view's plain tag holds the group id as a String. The avatar and name use
            // the keyed tag instead, so the two tags never collide.
            holder.mTvSection.setTag(gInfo.getGid());
            holder.mTvSection.setText(gInfo.getTitle());
            holder.mTvSection.setOnClickListener(itemClickListener);
        } else {
            holder.mTvSection.setVisibility(View.GONE);
        }

        // An empty title or intro is hidden. A shown title also passes the topic's elite state to
        // the title widget.
        if (TextUtils.isEmpty(topic.getTitle())) {
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setTitleWithIcons(true, false, isElite(topic), topic.getTitle());
        }
        if (TextUtils.isEmpty(topic.getIntro())) {
            holder.mTvDesc.setVisibility(View.GONE);
        } else {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.mTvDesc.setText(topic.getIntro());
        }
        holder.mTvTime.setText(topic.getFormatTime());
        holder.mBtnView.setText(String.valueOf(topic.getHits()));
        holder.mBtnComment.setText(String.valueOf(topic.getComments()));

        // The image grid is shown only for a non-empty image list, so a topic without images takes
        // no space for it.
        if (null != topic.getImages() && topic.getImages().size() > 0) {
            holder.mNineGrid.setVisibility(View.VISIBLE);
            holder.mNineGrid.setImagesData(topic.getImages());
        } else {
            holder.mNineGrid.setVisibility(View.GONE);
        }
    }
    
    /**
     * A topic counts as elite when its flag map has an "elite" key, whatever the value. A null
     * topic or a null map counts as not elite.
     */
    private boolean isElite(Topic topic) {
        return topic != null && topic.getFlagInfo() != null && topic.getFlagInfo().containsKey("elite");
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. The section passes the gid from its plain tag to
            // Navigator.openSectionTopicList. The avatar and name read the row position from the
            // keyed tag and pass that favorite's uid to Navigator.openPersonalHome.
            switch (v.getId()) {
                case R.id.tv_section:
                    //跳转到板块页
                    String gid = (String) v.getTag();
                    Navigator.openSectionTopicList(gid);
                    break;
                case R.id.iv_head_icon:
                case R.id.tv_user_name:
                    int position = (int) v.getTag(R.id.common_item_id);
                    Favorite favorite = getItem(position);
                    Navigator.openPersonalHome(favorite.getUid());
                    break;
            }
        }
    };

    /**
     * One popup is shared by all rows. It is created on first use with the first anchor's context,
     * 200dp wide, and reused after that.
     */
    ListPopupWindow popupWindow;
    private void showPopupMenu(String[] menus, View anchor, AdapterView.OnItemClickListener itemClickListener) {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(anchor.getContext());
            popupWindow.setWidth(CommonUtils.dpToPx(200));
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // While the popup is open, a new request is ignored. Otherwise the popup gets the given
        // entries and listener, is anchored 10dp below the tapped view, and is shown as modal.
        if (!popupWindow.isShowing()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(anchor.getContext(), android.R.layout.simple_list_item_activated_1,menus);
            popupWindow.setAdapter(adapter);
            popupWindow.setOnItemClickListener(itemClickListener);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchor);
            popupWindow.setVerticalOffset(CommonUtils.dpToPx(10));
            popupWindow.show();
        }
    }

    /**
     * The menu holds a single entry, so only index 0 is handled. The position is the one captured
     * when the row was bound.
     */
    private void showCancelCollectMenu(View anchor, int position) {
        List<String> menus = new ArrayList<>();
        menus.add("取消收藏");
        showPopupMenu(menus.toArray(new String[menus.size()]), anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (which){
                    case 0:
                        // The favorite is read before removal because afterwards the same index
                        // holds the next item. For example, removing index 2 of 5 moves the old
                        // index 3 down to 2.
                        Favorite favorite = getItem(position);
                        //删除这项并更新数据
                        getItems().remove(position);
                        notifyDataSetChanged();
                        // The presenter is called only when one was set and the favorite still has
                        // its topic, and then it gets that topic's id.
                        if (collectCallback != null) {
                            if (favorite.getTopicInfo() != null) {
                                collectCallback.setCollected(favorite.getTopicInfo().getTopicId());
                            }
                        }
                        break;
                }
            }
        });
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_user_info)
        LinearLayout mLlUserInfo;
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_more)
        ImageView mIvMore;
        @BindView(R.id.tv_title)
        ForumTitleTextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.nine_grid)
        NineGridlayout mNineGrid;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_section)
        TextView mTvSection;
        @BindView(R.id.btn_view)
        ViewButton mBtnView;
        @BindView(R.id.btn_comment)
        CommentButton mBtnComment;
        @BindView(R.id.view_line_divider)
        View mViewLineDivider;

        AppViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field through the matching binding class and
            // throws if a required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
