/*
 * Shows one cell per int in values. Each cell holds the amount, a bonus tip computed by
 * PayConfig.calcPayAmount for the card type, and highlight styling when it sits at selectedIndex.
 * Cells are inflated once and recycled through a view holder kept in the view's tag. Callers
 * change values or selectedIndex through setters, and neither setter notifies observers, so
 * callers must refresh the adapter themselves.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.compat.storage.PayConfig;

public class CardMoneyAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount returns 0 and no cell is built.
	 */
	private int[] values;

	private int cardType;

	/**
	 * -1 matches no position, so no cell is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	private Context context;

	public CardMoneyAdapter(int[] values,int cardType) {
		this.values = values;
		this.cardType = cardType;
		// Uses the application context rather than a caller's context, both for inflation and for
		// colour lookups.
		this.context = CYouApplication.getAppContext();
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	@Override
	public int getCount() {
		return values != null ? values.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return formatValue(position);
	}

	/**
	 * getItem uses this, so an item is the amount as text: a value of 50 gives "50".
	 */
	public String formatValue(int position){
		return String.valueOf(values[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every attribute set in one branch is also set in the other. This keeps a recycled cell from
	 * carrying over a previous cell's visibility, colour, boldness or background.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardMoneyViewHolder cardMoneyViewHolder = null;
		if (convertView == null) {			
			convertView = View.inflate(context, R.layout.app_item_card_money_cell, null);
			// The holder caches the four child views, so findViewById runs only once per inflated
			// cell.
			cardMoneyViewHolder = new CardMoneyViewHolder();
			cardMoneyViewHolder.layoutCell = (RelativeLayout) convertView.findViewById(R.id.layout_cell);
			cardMoneyViewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_card_money);
			cardMoneyViewHolder.tipsText = (TextView) convertView.findViewById(R.id.tv_card_money_tips);
			cardMoneyViewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag);
			convertView.setTag(cardMoneyViewHolder);
		} else {
			cardMoneyViewHolder = (CardMoneyViewHolder) convertView.getTag();
		}
		cardMoneyViewHolder.moneyText.setText(String.valueOf(values[position]) +"元");
		// Bonus for this card type and face value. When it is zero or negative, both the tip text
		// and the tag icon are hidden.
		int sendCb = PayConfig.calcPayAmount(cardType, values[position]);
		cardMoneyViewHolder.tipsText.setText(String.format("送 %s C币", sendCb));
		if(sendCb > 0){
			cardMoneyViewHolder.tagIcon.setVisibility(View.VISIBLE);
			cardMoneyViewHolder.tipsText.setVisibility(View.VISIBLE);
		}else {
			cardMoneyViewHolder.tagIcon.setVisibility(View.GONE);
			cardMoneyViewHolder.tipsText.setVisibility(View.GONE);
		}
		// Only the cell at selectedIndex matches, and with -1 none does.
		if(position == selectedIndex){
			cardMoneyViewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.common_c1));
			// Fake bold is set on the TextView's paint, so the other branch must reset it to false
			// for recycled cells.
			cardMoneyViewHolder.moneyText.getPaint().setFakeBoldText(true);
			cardMoneyViewHolder.tipsText.setTextColor(context.getResources().getColor(R.color.common_c1));
			cardMoneyViewHolder.layoutCell.setBackgroundResource(R.drawable.app_bg_pay_type_selected);
		}else {
			cardMoneyViewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.common_w1));
			cardMoneyViewHolder.moneyText.getPaint().setFakeBoldText(false);
			cardMoneyViewHolder.tipsText.setTextColor(context.getResources().getColor(R.color.common_w2));
			cardMoneyViewHolder.layoutCell.setBackgroundResource(R.drawable.app_bg_pay_type);
		}
		return convertView;
	}

    /**
     * Does not notify the adapter, so the caller must refresh to restyle the cells.
     */
    public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}

	class CardMoneyViewHolder {
		private RelativeLayout layoutCell;
		private TextView moneyText;
		private TextView tipsText;
		private ImageView tagIcon;
	}
}
