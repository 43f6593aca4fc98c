/*
 * Shows Coterie posts with an image sized to half the usable screen width, author details, a
 * title, and praise and comment counts. createHolder stores the context, the praise animation and
 * itemWidth in fields that bindHolder and onClick read. A praise click flips the post's state in
 * place and animates. After a delay it requests a partial rebind whose tag payload refreshes only
 * the praise icon and count. Other clicks open screens through Navigator.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PornListAdapter extends BaseRecyclerAdapter implements View.OnClickListener {


    private Context context;
    // 唯一标识
    private final String zanRefreshTag = "ZAN_REFRESH";
    private Animation zanAnimation;
    /**
     * Column width in pixels from computeItemWidth, recomputed on each createHolder; bindHolder
     * scales every post image to it.
     */
    private int itemWidth;
    private ZanListener zanListener;


    public interface ZanListener {

        void onZanClick(int position, Coterie coterie);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((ViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PornListAdapter(ZanListener zanListener) {
        super();
        this.zanListener = zanListener;
    }

    /**
     * Each call refreshes the shared context, animation and item width before inflating.
     * bindHolder, bindZanState and onClick read these fields, so a holder must be created before
     * any row is bound. computeItemWidth needs context already set.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // 加载资源
        context = parent.getContext();
        zanAnimation = AnimationUtils.loadAnimation(context, R.anim.app_zan_anim);
        itemWidth = computeItemWidth();
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_porn, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Returns when there is no payload or the first one is null. Only a first payload equal to
        // zanRefreshTag causes work here; other payloads do nothing beyond the superclass call.
        if (payloads == null || payloads.isEmpty() || payloads.get(0) == null) return;
        if (zanRefreshTag.equals(payloads.get(0))) {
            // 更新点赞图标和数量
            bindZanState(holder, position);
        }
    }

    public void bindHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Coterie coterie = (Coterie) getItem(position);
        UserInfo userInfo = coterie.getUserInfo();
        if (coterie != null) {
            if (userInfo != null) {
                holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                // A sex value of 2 picks the male drawable; every other value, including 0, picks
                // the female one.
                holder.mIvAuthorSex.setImageResource(
                        userInfo.getSex() == 2 ?
                                R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);

                String userHeadUrl = userInfo.getHeadUrl();
                Glide.with(context)
                        .load(userHeadUrl)
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .into(holder.mIvAuthorHead);
                holder.mTvAuthorName.setText(TextUtils.isEmpty(userInfo.getNickname()) ?
                        userInfo.getUsername() : userInfo.getNickname());
            }

            int picWidth = coterie.getWidth();
            int picHeight = coterie.getHeight();
            ViewGroup.LayoutParams layoutParams = holder.mIvPorn.getLayoutParams();
            // Keeps the picture's aspect ratio at the column width: a 1080 by 1920 image with
            // itemWidth 500 gets height 1920 * 500 / 1080 = 888 after integer division. A zero or
            // negative dimension makes a square of itemWidth instead, which also avoids dividing
            // by zero.
            if (picWidth > 0 && picHeight > 0) {
                layoutParams.height = picHeight * itemWidth / picWidth;
                layoutParams.width = itemWidth;
            } else {
                layoutParams.height = itemWidth;
                layoutParams.width = itemWidth;
            }
            // Reapplying the params makes the view lay out at the new size; changing the fields
            // alone does not request a layout.
            holder.mIvPorn.setLayoutParams(layoutParams);


            /** 加载图片 **/
            Glide.with(context)
                    .load(coterie.getImageUrl())
                    .placeholder(R.drawable.app_img_default_image)
                    .centerCrop()
                    .into(holder.mIvPorn);
            /** 标题 **/
            holder.mTvPorn.setText(coterie.getTitle());

            // 点赞状态和图标
            bindZanState(holder, position);

            // 设置评论数
            if (coterie.getCommentNum() >= 0) {
                holder.mTvCommentNum.setText(coterie.getCommentNum() + "");
            } else {
                holder.mTvCommentNum.setText("0");
            }
            // Each clickable area carries the adapter position in its tag so the single shared
            // onClick can look up the Coterie. Because the tag is rewritten on every bind, a
            // recycled view points at its current row.
            holder.mLlZanLayout.setTag(position);// 设置执行点赞请求的下标
            holder.mLlZanLayout.setOnClickListener(this);
            holder.mLlCommentLayout.setTag(position);
            holder.mLlCommentLayout.setOnClickListener(this);
            holder.mLayoutCirle.setOnClickListener(this);
            holder.mLayoutCirle.setTag(position);
            // 设置点赞数
            holder.mTvZanNum.setText(coterie.getPraiseNum() + "");
        }
    }

    /**
     * 绑定点赞的状态图标和数量
     */
    private void bindZanState(ViewHolder holder, int position) {
        // Shared by the full bind and the payload bind, so a praise refresh rewrites only the
        // count, icon and count color without reloading images.
        Coterie coterie = (Coterie) getItem(position);
        if (coterie != null) {
            // 设置点赞数
            holder.mTvZanNum.setText(coterie.getPraiseNum() + "");

            // A positive isPraised shows the pressed icon and 0 the plain one. A negative value
            // changes neither icon nor color, so the row keeps what its view last showed.
            if (coterie.getIsPraised() > 0) {// 已点赞
                holder.mIvZanIcon.setImageResource(R.drawable.app_ic_like_pressed);
                holder.mTvZanNum.setTextColor(
                        context.getResources().getColor(R.color.common_gray_lighter_l3));
            } else if (coterie.getIsPraised() == 0) {// 未点赞
                holder.mIvZanIcon.setImageResource(R.drawable.app_ic_like);
                holder.mTvZanNum.setTextColor(
                        context.getResources().getColor(R.color.common_gray_lighter_l3));
            }
        }
    }

    /**
     * 根据屏幕宽度计算图片宽度
     */
    public int computeItemWidth() {
        // view 宽度
        int viewWidth;
        // Subtracts the outer paddings on both sides and the gap between two items from the screen
        // width, then halves and rounds. With widthPixels 1081, left 30, right 30 and middle 20,
        // (1081 - 80) / 2f = 500.5 rounds to 501. A non-positive screen width falls back to the
        // width_porn_image dimension.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 左封面padding+左item的padding+右封面padding+右item的padding+中间item间距
        int left = getDimenPixel(R.dimen.game_item_porn_padding) + getDimenPixel(R.dimen.game_porn_paddingleft);
        int right = getDimenPixel(R.dimen.game_item_porn_padding) + getDimenPixel(R.dimen.game_porn_paddingright);
        int middle = getDimenPixel(R.dimen.game_item_porn_padding) * 2;
        if (dm.widthPixels > 0) {
            // 四舍五入
            viewWidth = Math.round((dm.widthPixels - left - right - middle) / 2f);
        } else {
            viewWidth = getDimenPixel(R.dimen.width_porn_image);
        }
        return viewWidth;
    }

    private int getDimenPixel(int res) {
        return context.getResources().getDimensionPixelOffset(res);
    }

    @Override
    public void onClick(View view) {
        // All three click areas share this listener and are told apart by view id; each reads its
        // position back from the tag set in bindHolder.
        if (view.getId() == R.id.ll_zan_layout) {
            // 未登陆
            if (!UserSession.isLoggedIn()) {
                Navigator.openLogin();
            } else {
                final int position = (int) view.getTag();
                Coterie coterie = (Coterie) getItem(position);
                if (coterie != null) {
                    int zanNum;
                    // 已点赞
                    if (coterie.getIsPraised() > 0) {
                        // 取消点赞，数量减1
                        zanNum = coterie.getPraiseNum() - 1;
                    } else {// 未点赞
                        // 点赞数量加1
                        zanNum = coterie.getPraiseNum() + 1;
                    }
                    // 防止负数
                    zanNum = zanNum < 0 ? 0 : zanNum;
                    // Example: a post with count 5 not yet praised becomes 6 and praised. A
                    // praised post with count 0 would go to -1, which the clamp above turns into
                    // 0.
                    coterie.setPraiseNum(zanNum);
                    // 设置新的点赞状态
                    int newZanState = coterie.getIsPraised() > 0 ? 0 : 1;
                    // This must stay after the count update, since both the count branch and
                    // newZanState read the old praise state.
                    coterie.setIsPraised(newZanState);
                    // 执行点赞动画
                    view.startAnimation(zanAnimation);
                    // The row refresh waits 800 ms so the animation plays before the partial
                    // rebind redraws the praise icon and count. It uses the position captured at
                    // click time.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新点赞数
                            final List<Object> payload = new ArrayList<>();
                            payload.add(zanRefreshTag);
                            notifyItemChanged(position, payload);
                        }
                    }, 800);
                    // The listener is called right away, before the delayed refresh, with the
                    // Coterie already holding the new count and state.
                    if (zanListener != null) {
                        // 触发点赞事件
                        zanListener.onZanClick(position, coterie);
                    }
                }
            }
        } else if (view.getId() == R.id.layout_cirle) {
            // 得到当前的Coterie
            int position = (int) view.getTag();
            Coterie coterie = (Coterie) getItem(position);
            if (coterie != null) {
                // Tapping the item body opens the post detail for its id; the comment area below
                // opens the comment screen the same way.
                Navigator.openCirclePornDetail(coterie.getCoterieId());
            }
        } else if (view.getId() == R.id.ll_comment_layout) {
            // 得到当前的Coterie
            int position = (int) view.getTag();
            Coterie coterie = (Coterie) getItem(position);
            if (coterie != null) {
                Navigator.openCircleComment(coterie.getCoterieId());
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_porn)
        ImageView mIvPorn;
        @BindView(R.id.iv_author_head)
        ImageView mIvAuthorHead;
        @BindView(R.id.tv_author_name)
        TextView mTvAuthorName;
        @BindView(R.id.iv_author_sex)
        ImageView mIvAuthorSex;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.ll_author_info)
        LinearLayout mLlAuthorInfo;
        @BindView(R.id.tv_porn)
        TextView mTvPorn;
        @BindView(R.id.iv_zan_icon)
        ImageView mIvZanIcon;
        @BindView(R.id.tv_zan_num)
        TextView mTvZanNum;
        @BindView(R.id.ll_zan_layout)
        LinearLayout mLlZanLayout;
        @BindView(R.id.iv_comment_icon)
        ImageView mIvCommentIcon;
        @BindView(R.id.tv_comment_num)
        TextView mTvCommentNum;
        @BindView(R.id.ll_comment_layout)
        LinearLayout mLlCommentLayout;
        @BindView(R.id.layout_cirle)
        RelativeLayout mLayoutCirle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
