/*
 * Shows a list of titles as a full-width white popup that scrolls vertically, one centered row per
 * title, with one row in a highlight color. A click on a row reports that row's index to the
 * listener from setItemClickListener, and selectPosition can move the highlight later. The popup
 * does not close itself on a click.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drop-down list of all header titles; the selected one is highlighted.
 */
public class HeaderDropdownPopup extends PopupWindow implements View.OnClickListener {

	private LinearLayout listLayout;
	private HorizontalHeaderLinear.ItemClickListener itemClickListener;

	public HeaderDropdownPopup(Context context, ArrayList<String> titles, int selected) {
		super(context);
		ScrollView scrollView = new ScrollView(context);
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(listLayout);
		// Twelve density-independent pixels on every side of each row, e.g. 24 px at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.size(); i++) {
			TextView item = new TextView(context);
			item.setText(titles.get(i));
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			// The row's index is kept as its tag so onClick can report it without searching the
			// list.
			item.setTag(i);
			item.setOnClickListener(this);
			listLayout.addView(item);
		}
		setContentView(scrollView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		setFocusable(true);
		selectPosition(selected);
	}

	/**
	 * Highlights only the row whose index equals position; an index outside 0 to count-1, such as
	 * -1, leaves every row in the plain color.
	 */
	public void selectPosition(int position) {
		for (int i = 0; i < listLayout.getChildCount(); i++) {
			TextView item = (TextView) listLayout.getChildAt(i);
			item.setSelected(i == position);
			item.setTextColor(i == position ? 0xFFF24737 : 0xFF333333);
		}
	}

	public void setItemClickListener(HorizontalHeaderLinear.ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a click is ignored.
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}
}
