/*
 * Shows a RecyclerView list of Coterie posts: author details, title, text, banner image, like and
 * comment counts, and an optional app card. RecyclerView callbacks are forwarded to
 * onCreateItemViewHolder, bindViewHolder and bindWithPayloads, and the binding methods call the
 * BaseRecyclerAdapter versions first. The adapter is itself the click listener for each row's
 * circle area, like area and comment area: binding stores the position or the Coterie as the view
 * tag, and onClick reads it back. A like tap changes the item's praise state and count in place,
 * plays an animation and, 800 ms later, re-binds only the like views through a payload. Binding
 * depends on the context and animation that holder creation stores.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.ListPageController;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.AutoFitLayout;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseRecyclerAdapter<Coterie, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Receives the position and item right after a like tap has toggled that item's praise state
     * locally.
     */
    public interface OnZanClickListener {
        void onZanClick(int position, Coterie coterie);
    }

    private OnZanClickListener zanClickListener;


    /**
     * Loaded again each time a holder is created, and shared by every row for the like tap
     * animation.
     */
    private Animation zanAnimation;

    /**
     * Taken from the parent in onCreateItemViewHolder; Glide loads and color lookups during
     * binding read it, so binding relies on a holder having been created first.
     */
    private Context context;
    /**
     * Its item count is added to this adapter's position when a like refresh is posted, so it must
     * be set before a logged-in user taps like; the delayed refresh reads it.
     */
    private ListPageController listController;
    /**
     * Marker payload: bindWithPayloads refreshes only the like views when it is the first payload.
     */
    private final String zanRefreshPayload = "ZAN_REFRESH";

    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat longDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    public CircleListAdapter(OnZanClickListener zanListener) {
        this.zanClickListener = zanListener;
    }

    /**
     * Stores the controller used as the position offset in like refreshes; no listener is
     * registered on any view here.
     */
    public void setOnItemClickListener(ListPageController listController) {
        this.listController = listController;
    }

    /**
     * Since id is empty, id + getCoterieId() is just the id's string form, so "-1" is returned
     * only when that form is empty; an id of 42 gives "42", and a null id gives "null".
     */
    public String formatId(Coterie cir) {
        final String id = "";
        return TextUtils.isEmpty(id + cir.getCoterieId()) ? "-1" : ("" + cir.getCoterieId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        bindWithPayloads((ViewHolder) holder, position, list);
    }

    /**
     * Items are keyed for the base adapter by formatId, so two items with the same coterie id
     * share a key.
     */
    @Override
    public String getItemKey(Coterie itemData) {
        return formatId(itemData);
    }

    /**
     * Runs once per created holder and overwrites the shared context and animation each time;
     * inflating with attachToRoot false leaves attaching the row to RecyclerView.
     */
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        zanAnimation = AnimationUtils.loadAnimation(context, R.anim.app_zan_anim);
        ViewHolder viewHolder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_circle_list, parent, false)
        );

        return viewHolder;
    }

    /**
     * Other payloads, or an empty list, get nothing beyond the base adapter's handling in this
     * method.
     */
    public void bindWithPayloads(ViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && !payloads.isEmpty() && payloads.get(0) != null
                && zanRefreshPayload.equals(payloads.get(0))) {
            refreshZanState(holder, position);
        }
    }

    /**
     * Full bind of one row; a null item leaves the holder showing whatever it last displayed.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        Coterie coterie = getItem(position);
        if (coterie != null) {
            holder.mTvPublishTime.setText(coterie.getFormatTime());
            UserInfo author = coterie.getUserInfo();
            if (author != null) {
                // The badge icon and the name are shown together, only when the author's VName is
                // non-empty.
                holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(author.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setVisibility(TextUtils.isEmpty(author.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setText(TextUtils.isEmpty(author.getVName()) ? "" : author.getVName());

                // A sex value of 2 selects the male icon; every other value, including 0, selects
                // the female icon.
                holder.mIvAuthorSex.setImageResource(author.getSex() == 2 ? R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);
                // The head view first gets the gender icon, then Glide puts up its placeholder and
                // replaces it with the loaded head URL.
                holder.mIvAuthorHead.setImageResource(author.getSex() == 2 ? R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);
                String userImg = author.getHeadUrl();
                Glide.with(context)
                        .load(userImg)
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .into(holder.mIvAuthorHead);

                holder.mTvAuthorName.setText(TextUtils.isEmpty(author.getNickname()) ? "" : author.getNickname());
            }
            // The position is stored as the tag so onClick can look the item up again.
            holder.mLayoutCirle.setTag(position);
            holder.mLayoutCirle.setOnClickListener(this);

            holder.mTvTitle.setText(coterie.getTitle());
            holder.mTvContent.setText(coterie.getIntroduce());

            //图片加载
            String img = coterie.getImageUrl();
            Glide.with(context)
                    .load(img)
                    .placeholder(R.drawable.app_img_default_image)
                    .centerCrop()
                    .crossFade()
                    .into(holder.mIvBanner);

            refreshZanState(holder, position);
            //点赞按钮
            holder.mLlZanNum.setTag(position);
            holder.mLlZanNum.setOnClickListener(this);

            //评论按钮
            holder.mLlCommentNum.setOnClickListener(this);

            holder.mTvZanNum.setText(coterie.getPraiseNum() + "");
            // The comment area carries the Coterie itself rather than a position, so its click
            // does not depend on getItem.
            holder.mLlCommentNum.setTag(coterie);
            holder.mTvCommentNum.setText("" + coterie.getCommentNum());

            // Only the last row hides the padding and shows the bottom line; with 5 items that is
            // position 4.
            if (position == getItemCount() - 1) {
                holder.mViewBottomPadding.setVisibility(View.GONE);
                holder.mViewBottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.mViewBottomPadding.setVisibility(View.VISIBLE);
                holder.mViewBottomLine.setVisibility(View.GONE);
            }

            bindAppInfo(holder, position, coterie);
        }

    }

    /**
     * Re-applies the count and icon from the item; called from a full bind and from the
     * ZAN_REFRESH payload bind.
     */
    private void refreshZanState(ViewHolder holder, int position) {
        Coterie coterie = getItem(position);
        if (coterie != null) {
            holder.mTvZanNum.setText("" + coterie.getPraiseNum());
            // isPraised above 0 shows the pressed icon and 0 shows the plain one; a negative value
            // keeps the previous icon. Both branches set the same text color.
            if (coterie.getIsPraised() > 0) {
                holder.mIvZanIcon.setImageResource(R.drawable.app_ic_like_pressed);
                holder.mTvZanNum.setTextColor(context.getResources().getColor(R.color.common_gray_lighter_l3));
            } else if (coterie.getIsPraised() == 0) {
                holder.mIvZanIcon.setImageResource(R.drawable.app_ic_like);
                holder.mTvZanNum.setTextColor(context.getResources().getColor(R.color.common_gray_lighter_l3));
            }
        }
    }

    /**
     * The app card is hidden when the item has no AppInfo and filled from it otherwise.
     */
    private void bindAppInfo(ViewHolder holder, int position, Coterie coterie) {
        AppInfo appInfo = coterie.getAppInfo();
        holder.mRlAppInfo.setVisibility(appInfo == null ? View.GONE : View.VISIBLE);
        if (appInfo != null) {
            // The tag is keyed by the icon's own id, which is the key appClickListener reads back.
            holder.mIvAppIcon.setTag(holder.mIvAppIcon.getId(), appInfo);
            holder.mIvAppIcon.setOnClickListener(appClickListener);
            // Uses the application context, not the stored one, and caches the source image on
            // disk.
            Glide.with(BaseApplication.getAppContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvAppIcon);
            holder.mTvAppScore.setText(appInfo.getScore() + "");
            // The score is halved for the star bar, so a score of 7 becomes 3.5 stars.
            holder.mStarBar.setStarMark(appInfo.getScore() / 2.0F);
            // The button reads its app from this tag when refreshState redraws it, so the tag is
            // set first.
            holder.mMagicButton.setTag(appInfo);
            holder.mMagicButton.refreshState();
        }
    }

    /**
     * Opens the game detail for the AppInfo stored on the icon under the icon's id.
     */
    private View.OnClickListener appClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppInfo app = (AppInfo) v.getTag(v.getId());
            Navigator.openGameDetailDefault(app.getAppId(), app.getTitle());
        }
    };

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ll_zan_num) {
            // A logged-out user is sent to login, and the item's praise state stays unchanged.
            if (!UserSession.isLoggedIn()) {
                Navigator.openLogin();
            } else {
                final int position = (int) v.getTag();
                Coterie coterie = getItem(position);
                if (coterie != null) {
                    //变换状态
                    int zanNum = coterie.getIsPraised() > 0 ? coterie.getPraiseNum() - 1 : coterie.getPraiseNum() + 1;
                    coterie.setPraiseNum(zanNum < 0 ? 0 : zanNum);
                    coterie.setIsPraised(coterie.getIsPraised() > 0 ? 0 : 1);
                    // The like views are re-bound 800 ms later through the payload, so only those
                    // views refresh after the animation has started; the notified position is
                    // offset by the controller's item count.
                    v.startAnimation(zanAnimation);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList payloads = new ArrayList();
                            payloads.add(zanRefreshPayload);
                            notifyItemChanged(position + listController.getItemCount(), payloads);
                        }
                    }, 800);
                    // The listener is told immediately, before the delayed refresh runs.
                    if (zanClickListener != null) {
                        zanClickListener.onZanClick(position, coterie);
                    }
                }
            }
        } else if (v.getId() == R.id.layout_cirle) {
            // A tap on the circle area opens the detail page for the item at the stored position.
            int position = (int) v.getTag();
            Coterie coterie = getItem(position);
            if (coterie != null) {
                Navigator.openCircleDetail(coterie.getCoterieId());
            }
        } else if (v.getId() == R.id.ll_comment_num) {
            // The comment tap reads the Coterie from the tag that bindViewHolder set.
            Coterie coterie = (Coterie) v.getTag();
            if (coterie != null) {
                Navigator.openCircleComment(coterie.getCoterieId());
            }
        }
    }

    /**
     * Fields are left package-visible so the generated binding class can assign them; the
     * constructor binds them all at once.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_author_head)
        RoundedImageView mIvAuthorHead;
        @BindView(R.id.tv_author_name)
        TextView mTvAuthorName;
        @BindView(R.id.iv_author_sex)
        ImageView mIvAuthorSex;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.ll_author_info)
        LinearLayout mLlAuthorInfo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_banner)
        ImageView mIvBanner;
        @BindView(R.id.layout_banner)
        AutoFitLayout mLayoutBanner;
        @BindView(R.id.layout_cirle)
        LinearLayout mLayoutCirle;
        @BindView(R.id.iv_zan_icon)
        ImageView mIvZanIcon;
        @BindView(R.id.tv_zan_num)
        TextView mTvZanNum;
        @BindView(R.id.ll_zan_num)
        LinearLayout mLlZanNum;
        @BindView(R.id.iv_comment_icon)
        ImageView mIvCommentIcon;
        @BindView(R.id.tv_comment_num)
        TextView mTvCommentNum;
        @BindView(R.id.ll_comment_num)
        LinearLayout mLlCommentNum;
        @BindView(R.id.view_bottom_padding)
        View mViewBottomPadding;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;

        //app相关视图
        @BindView(R.id.rl_appinfo)
        RelativeLayout mRlAppInfo;
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_score)
        TextView mTvAppScore;
        @BindView(R.id.starbar)
        StarBar mStarBar;
        @BindView(R.id.btn_magic)
        MagicButton mMagicButton;

        ViewHolder(View view) {
            super(view);
            // The returned Unbinder is not kept, so the bindings stay for the holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
