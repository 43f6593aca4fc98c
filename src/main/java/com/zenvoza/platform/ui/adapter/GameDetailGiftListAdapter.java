/*
 * Shows a game's gifts in a RecyclerView, one inflated row per Gift item from the base adapter's
 * list. onCreateViewHolder and onBindViewHolder delegate to typed methods. Those methods inflate
 * the row, remember the parent's Context, and fill the row from the gift's state code. That state
 * code picks the action button's text, colours and enabled flag, and which detail section is
 * shown. Clicks on the button go to the listener passed in at construction; the button's tag
 * carries the row position and the gift. updateGift replaces list entries by gift id.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 游戏详情礼包列表适配器
 */
public class GameDetailGiftListAdapter extends BaseRecyclerAdapter
{
    /**
     * This may be null; the row click handler checks it on each click, so a null listener just
     * makes the button do nothing.
     */
    private View.OnClickListener mClickListener;
    /**
     * This is set in createItemViewHolder from the parent view. bindViewHolder uses it to look up
     * colour state lists, so binding relies on at least one holder having been created by this
     * adapter first.
     */
    private Context mContext;

    public GameDetailGiftListAdapter(View.OnClickListener onClickListener)
    {
        mClickListener = onClickListener;
    }

    /**
     * Each field is filled by ButterKnife from the matching id in app_item_gamedetail_gift.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_gift_get)
        TextView mTvGiftGet;
        @BindView(R.id.iv_is_new)
        ImageView mIvIsNew;
        @BindView(R.id.pb_gift_surplus)
        ProgressBar mPbGiftSurplus;
        @BindView(R.id.tv_gift_name)
        TextView mTvGiftName;
        @BindView(R.id.tv_gift_num_surplus)
        TextView mTvGiftNumSurplus;
        @BindView(R.id.layout_surplus)
        LinearLayout mLayoutSurplus;
        @BindView(R.id.layout_car_num)
        LinearLayout mLayoutCarNum;
        @BindView(R.id.tv_gift_car_num)
        TextView mTvGiftCarNum;
        @BindView(R.id.layout_tips)
        LinearLayout mLayoutTips;
        @BindView(R.id.tv_gift_tao_num)
        TextView mTvGiftTaoNum;
        @BindView(R.id.view_header_line)
        View mViewHeaderLine;
        @BindView(R.id.layout_tao_num)
        LinearLayout mLayoutTaoNum;
        @BindView(R.id.layout_tao_ready)
        LinearLayout mLayoutTaoReady;
        @BindView(R.id.tv_gift_content)
        TextView mTvGiftContent;
        @BindView(R.id.layout_common)
        LinearLayout mLayoutCommon;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        // The cast assumes the holder came from this adapter's createItemViewHolder; any other
        // holder type throws ClassCastException.
        bindViewHolder((ViewHolder) holder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List payloads)
    {
        // The payload path sets none of the row's views here; it only runs the base class's
        // payload handling.
        bindViewHolderWithPayloads((ViewHolder) holder, i, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The parent's context is stored for later colour lookups, and the row is inflated with
        // the parent as layout parent but not attached. RecyclerView attaches it itself.
        mContext = viewGroup.getContext();
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.app_item_gamedetail_gift, viewGroup, false));
    }

    public void bindViewHolderWithPayloads(ViewHolder holder, int position, List<Object> payloads)
    {
        super.onBindViewHolder(holder, position, payloads);
    }

    public void bindViewHolder(ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        // If the item is null, nothing on the row is changed.
        Gift gift = (Gift) getItem(position);
        if (gift != null)
        {
            holder.mTvGiftName.setText(gift.getGiftName());
            // Holders are reused. All optional sections are hidden first, so each state case below
            // only turns on its own section.
            holder.mLayoutSurplus.setVisibility(View.GONE);
            holder.mLayoutCarNum.setVisibility(View.GONE);
            holder.mLayoutTips.setVisibility(View.GONE);
            holder.mLayoutTaoNum.setVisibility(View.GONE);
            holder.mLayoutTaoReady.setVisibility(View.GONE);
            // The card text is set for every state, but its section is made visible only in state
            // 2. A null card becomes an empty string.
            holder.mTvGiftCarNum.setText(gift.getCard() == null ? "" : gift.getCard() + "");
            // 复用的条目可能被之前的状态禁用
            holder.mTvGiftGet.setEnabled(true);
            // For a state code not listed below, the button keeps the text and colours of whatever
            // row this holder last showed, and all optional sections stay hidden.
            switch (gift.getState())
            {
                case 1:
                    holder.mTvGiftGet.setText("领取");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_orange));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_orange);
                    holder.mLayoutSurplus.setVisibility(View.VISIBLE);
                    // 剩余数量百分比
                    int percent = gift.getTotalNumber() == 0 ? 0 : gift.getLeftNumber() * 100 / gift.getTotalNumber();
                    holder.mPbGiftSurplus.setProgress(percent);
                    holder.mTvGiftNumSurplus.setText(String.valueOf(percent));
                    break;
                // State 2 switches the button to its copy style and shows both the card-number
                // section and the tips section.
                case 2:
                    holder.mTvGiftGet.setText("复制");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_red));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_red_empty);
                    holder.mLayoutCarNum.setVisibility(View.VISIBLE);
                    holder.mLayoutTips.setVisibility(View.VISIBLE);
                    break;
                // States 3 and 5 share the same look, a disabled gray button plus the tao-ready
                // section. Only the button text differs.
                case 3:
                    holder.mTvGiftGet.setEnabled(false);
                    holder.mTvGiftGet.setText("已领完");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_gray));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gray);
                    holder.mLayoutTaoReady.setVisibility(View.VISIBLE);
                    break;
                // State 4 and state 101 use the same purple button and tao-number section, each
                // showing getTaohaoNumber; only the button text differs.
                case 4:
                    holder.mTvGiftGet.setText("淘号");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_purple));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gift_purple);
                    holder.mLayoutTaoNum.setVisibility(View.VISIBLE);
                    holder.mTvGiftTaoNum.setText(String.valueOf(gift.getTaohaoNumber()));
                    break;
                case 5:
                    holder.mTvGiftGet.setEnabled(false);
                    holder.mTvGiftGet.setText("已过期");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_gray));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gray);
                    holder.mLayoutTaoReady.setVisibility(View.VISIBLE);
                    break;
                // State 100 repeats state 1's orange button and remaining-percentage bar, with a
                // different label, so the bar stays visible during this state.
                case 100:
                    holder.mTvGiftGet.setText("领取中");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_orange));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_orange);
                    holder.mLayoutSurplus.setVisibility(View.VISIBLE);
                    // 剩余数量百分比
                    int percent2 = gift.getTotalNumber() == 0 ? 0 : gift.getLeftNumber() * 100 / gift.getTotalNumber();
                    holder.mPbGiftSurplus.setProgress(percent2);
                    holder.mTvGiftNumSurplus.setText(String.valueOf(percent2));
                    break;
                case 101:
                    holder.mTvGiftGet.setText("淘号中");
                    holder.mTvGiftGet.setTextColor(mContext.getResources().getColorStateList(R.color.app_selector_text_color_purple));
                    holder.mTvGiftGet.setBackgroundResource(R.drawable.app_selector_btn_gift_purple);
                    holder.mLayoutTaoNum.setVisibility(View.VISIBLE);
                    holder.mTvGiftTaoNum.setText(String.valueOf(gift.getTaohaoNumber()));
                    break;
            }

            // The click listener receives only the view. The position and the Parcelable gift
            // travel in this tag, so the receiver can read them back from view.getTag().
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelable("gameGiftInfo", gift);
            holder.mTvGiftGet.setTag(bundle);
            // A new forwarding listener is set on every bind and replaces the one from the
            // previous item; mClickListener is read when the click happens.
            holder.mTvGiftGet.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mClickListener != null)
                    {
                        mClickListener.onClick(view);
                    }
                }
            });
            // 是否最新
            if (gift.getTag() == 1)
            {
                holder.mIvIsNew.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mIvIsNew.setVisibility(View.GONE);
            }

            // 礼包内容
            String content = gift.getGiftContent();
            // A null content string is shown as empty rather than passed to setText.
            holder.mTvGiftContent.setText(content == null ? "" : content);

            // 底部分割线
            holder.mViewHeaderLine.setVisibility( position == getItemCount() -1 ?
                    View.GONE : View.VISIBLE);
        }
    }

    /**
     * 更新gift信息
     */
    public void updateGift(int id,Gift gift){
        // A null gift or an empty list leaves the list unchanged. The empty check also keeps
        // get(id) below from failing on an empty list.
        if(gift==null||getItems().size()==0){
            return;
        }
        // The index is used directly only when the entry there has the same id. For example, with
        // id = 2 and items[2] having another id, the loop scans the whole list instead.
        if(id==-1||((Gift) getItems().get(id)).getId()!=gift.getId()){
            for(int i = 0;i<getItems().size();i++){
                // The scan does not stop at the first match, so every entry with this id is
                // replaced. If no entry has the id, nothing changes.
                if(((Gift) getItems().get(i)).getId() == gift.getId()){
                    getItems().set(i,gift);
                }
            }
        }else{
            getItems().set(id,gift);
        }
    }
}
