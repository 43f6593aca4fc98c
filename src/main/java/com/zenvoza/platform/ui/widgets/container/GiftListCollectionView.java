/*
 * Shows a list of Gift items, one row each, and drives the row's action button from the gift's
 * numeric state. onBindViewHolder first hides all state-specific sections, then shows the one for
 * the state: 1 claim, 2 copy code, 3 all claimed, 4 tao number, 5 expired. It also sets the
 * button's text, colours, enabled flag and tag. One shared clickListener reads the Gift back from
 * the button's tag. For claim and tao number it opens login when no user is logged in, otherwise
 * it passes the gift to the OnGiftActionListener given through setListener; for copy it puts the
 * card code on the clipboard. Clicks on the row itself are ignored.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.util.ToastUtils;

/**
 * 礼包列表容器
 *
 */
public class GiftListCollectionView extends ItemCollectionView<Gift, GiftListCollectionView.ViewHolder> {

    /**
     * Receives claim and tao-number requests. When it is null, a logged-in user's tap on those
     * buttons does nothing.
     */
    private OnGiftActionListener listener;
    /**
     * Chooses a white background for every row instead of the position-based drawables.
     */
    private boolean plainBackground;
    /**
     * One instance serves every row's button. It depends on onBindViewHolder having stored the
     * current Gift in the button's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A button without a tag is ignored.
            Gift model = (Gift) v.getTag();
            if (model != null) {
                // States 3 and 5 have no case here; their buttons are disabled during binding
                // anyway.
                switch (model.getState()) {
                    case 1://领取
                        if (!UserSession.isLoggedIn())
                            Navigator.openLogin();
                        else if (listener != null)
                            listener.onGiftClaim(model);
                        break;
                    case 2://复制

                        // Copying needs no login; the card code is copied exactly as getCard
                        // returns it.
                        CommonUtils.copyToClipboard(model.getCard());
                        ToastUtils.showToast("兑换码复制成功");
                        break;
                    case 4://淘号
                        if (!UserSession.isLoggedIn())
                            Navigator.openLogin();
                        else if (listener != null)
                            listener.onGiftTaoNum(model);
                        break;
                }
            }
        }
    };

    public GiftListCollectionView(Context context) {
        super(context);
    }

    public GiftListCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftListCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both values are read at bind time. Rows already on screen keep their old background until
     * they are rebound.
     */
    public void setListener(OnGiftActionListener listener, boolean plainBackground) {
        this.listener = listener;
        this.plainBackground = plainBackground;
    }

    /**
     * Left empty: all actions go through the button's click listener, not through the row.
     */
    @Override
    public void onItemClick(int position, Gift model) {

    }

    @Override
    protected BaseRecyclerAdapter<Gift, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<Gift, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates against parent so layout params apply, but with attachToRoot false,
                // since RecyclerView attaches the view itself.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.app_item_gift_info, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Calls the base adapter's binding before the row is filled here.
                super.onBindViewHolder(holder, position);
                Gift model = getItem(position);
                holder.mTvGiftName.setText(model.getGiftName());
                holder.mTvGiftContent.setText(model.getGiftContent());
                // Only tag value 1 shows the new badge; every other value hides it.
                if (model.getTag() == 1)
                    holder.mIvIsNew.setVisibility(View.VISIBLE);
                else
                    holder.mIvIsNew.setVisibility(View.GONE);

                // Holders are recycled, so all five optional sections are hidden first. Without
                // this, a row reused from another state would keep that state's sections visible.
                holder.mLayoutSurplus.setVisibility(View.GONE);
                holder.mLayoutCarNum.setVisibility(View.GONE);
                holder.mLayoutTips.setVisibility(View.GONE);
                holder.mLayoutTaoNum.setVisibility(View.GONE);
                holder.mLayoutTaoReady.setVisibility(View.GONE);

                switch (model.getState()) {
                    case 1://领取
                        holder.mLayoutSurplus.setVisibility(View.VISIBLE);
                        holder.mBtnGiftGet.setEnabled(true);
                        holder.mBtnGiftGet.setText("领取");
                        holder.mBtnGiftGet.setTextColor(getContext().getResources().getColorStateList(R.color.app_selector_text_color_orange));
                        holder.mBtnGiftGet.setBackgroundResource(R.drawable.app_selector_btn_orange);

                        // Remaining share as a whole percentage, truncated by integer division.
                        // For example, 37 left of 200 gives 3700/200 = 18. A total of 0 yields 0
                        // instead of dividing by zero. The text shows this percentage, not the
                        // remaining count.
                        int progress = model.getTotalNumber() == 0 ? 0 : model.getLeftNumber() * 100 / model.getTotalNumber();
                        holder.mPbGiftSurplus.setProgress(progress);
                        holder.mTvGiftNumSurplus.setText(String.valueOf(progress));
                        break;
                    case 2://复制
                        holder.mLayoutTips.setVisibility(View.VISIBLE);
                        holder.mBtnGiftGet.setEnabled(true);
                        holder.mBtnGiftGet.setText("复制");
                        holder.mBtnGiftGet.setTextColor(getContext().getResources().getColorStateList(R.color.app_selector_text_color_red));
                        holder.mBtnGiftGet.setBackgroundResource(R.drawable.app_selector_btn_red_empty);

                        // The card code section appears only in the copy state, next to the tips
                        // section.
                        holder.mLayoutCarNum.setVisibility(View.VISIBLE);
                        holder.mTvGiftCarNum.setText(model.getCard());

                        break;
                    case 3://已领完
                        holder.mLayoutTaoReady.setVisibility(View.VISIBLE);
                        // Disabled, so taps on an exhausted gift never reach clickListener.
                        holder.mBtnGiftGet.setEnabled(false);
                        holder.mBtnGiftGet.setText("已领完");
                        holder.mBtnGiftGet.setTextColor(getContext().getResources().getColorStateList(R.color.app_selector_text_color_gray));
                        holder.mBtnGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gray);
                        break;
                    case 4://淘号
                        holder.mLayoutTaoNum.setVisibility(View.VISIBLE);
                        holder.mBtnGiftGet.setEnabled(true);
                        holder.mBtnGiftGet.setText("淘号");
                        holder.mBtnGiftGet.setTextColor(getContext().getResources().getColorStateList(R.color.app_selector_text_color_purple));
                        holder.mBtnGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gift_purple);
                        // The tao-number count is shown as plain decimal text.
                        holder.mTvGiftTaoNum.setText(String.valueOf(model.getTaohaoNumber()));
                        break;
                    case 5://已过期
                        holder.mLayoutTaoReady.setVisibility(View.VISIBLE);
                        holder.mBtnGiftGet.setEnabled(false);
                        holder.mBtnGiftGet.setText("已过期");
                        holder.mBtnGiftGet.setTextColor(getContext().getResources().getColorStateList(R.color.app_selector_text_color_gray));
                        holder.mBtnGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gray);
                        break;
                }

                // The tag is reset on every bind, so a recycled button always refers to the gift
                // now in its row.
                holder.mBtnGiftGet.setTag(model);
                holder.mBtnGiftGet.setOnClickListener(clickListener);

                if (plainBackground) {
                    holder.mLayoutCommon.setBackgroundResource(R.color.common_white);
                } else {
                    // Without plain backgrounds, the first row gets the "up" drawable and all
                    // later rows the "middle" one.
                    if (position == 0)
                        holder.mLayoutCommon.setBackgroundResource(R.drawable.app_bg_gift_all_child_up);
                    else
                        holder.mLayoutCommon.setBackgroundResource(R.drawable.app_bg_gift_all_child_middle);
                }

                // Hides the divider under the last row. With 3 items, only position 2 hides it.
                // The count is read at bind time, so a row that stops being last keeps its line
                // hidden until it is rebound.
                if (position == getItemCount() - 1)
                    holder.mViewBottomLine.setVisibility(View.GONE);
                else
                    holder.mViewBottomLine.setVisibility(View.VISIBLE);

            }
        };

    }


    /**
     * Callbacks for the two button actions that need a logged-in user.
     */
    public interface OnGiftActionListener{
        void onGiftClaim(Gift model);
        void onGiftTaoNum(Gift model);

    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching generated ViewBinding class,
     * and they stay null until that call returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_gift_get)
        Button mBtnGiftGet;
        @BindView(R.id.tv_gift_name)
        TextView mTvGiftName;
        @BindView(R.id.iv_is_new)
        ImageView mIvIsNew;
        @BindView(R.id.pb_gift_surplus)
        ProgressBar mPbGiftSurplus;
        @BindView(R.id.tv_gift_num_surplus)
        TextView mTvGiftNumSurplus;
        @BindView(R.id.layout_surplus)
        LinearLayout mLayoutSurplus;
        @BindView(R.id.tv_gift_card_num)
        TextView mTvGiftCarNum;
        @BindView(R.id.layout_card_num)
        LinearLayout mLayoutCarNum;
        @BindView(R.id.layout_tips)
        LinearLayout mLayoutTips;
        @BindView(R.id.tv_gift_tao_num)
        TextView mTvGiftTaoNum;
        @BindView(R.id.layout_tao_num)
        LinearLayout mLayoutTaoNum;
        @BindView(R.id.layout_tao_ready)
        LinearLayout mLayoutTaoReady;
        @BindView(R.id.tv_gift_content)
        TextView mTvGiftContent;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;
        @BindView(R.id.layout_common)
        LinearLayout mLayoutCommon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
