package com.zenvoza.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.lianmeng.R;

import java.util.ArrayList;

/* 圈子列表页顶部工具条 
 * 使用: 实例化 -> 初始化标题数据 -> 设置点击监听
 * 进阶使用: 选中指定项[需在初始化标题数据以后再调用] 
 * showMessageCount  显示未读消息
 * hideMessage	隐藏未读消息布局
 */
public class HorizontalHeaderLinear extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private HorizontalScrollView headerScrollView ;
	private HorizontalScrollView indicateScrollView;
	private LinearLayout headerList;
	private View itemView;
	
	private int screenWidth;
	/*选中项居中显示时距屏幕左边的偏移量*/
	private int centerOffset;

	/*options of headers*/
	private ArrayList<String> headerTitles = new ArrayList<String>();

	/*item height(indicate)*/
	private int indicateHeight;
	private View selectedView; 
	private ItemClickListener itemClickListener;
	
	 private LinearLayout moreLayout;
	
	 private HeaderDropdownPopup popup;
	 
	 // 显示多少条新回复 的布局
	 private LinearLayout messageLayout;
	  
	 // 用于显示多少条新回复的TextView 
	 private TextView messageText ;

	/*选项项的点击监听，用来处理点击事件*/
	public interface ItemClickListener {
		void onItemClick(View v, int position);
	}
	
	/*指示条及两侧的空白view*/
	private View indicateView;
	private View blankView1;
	private View blankView2;
	
	/*构造方法*/
	public HorizontalHeaderLinear(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalHeaderLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/*根据indicate item的长度计算indicate相对于屏幕左边的偏移量,使其居中*/
	private int calcCenterOffset(int measuredWidth) {
		// Falls back to the margin resource when either width is still 0 (not yet measured).
		// Otherwise it centres the item, e.g. screen 1080 and item 200 give (1080 - 200) / 2 =
		// 440.
		if(screenWidth <= 0 || measuredWidth <= 0){
			return getResources().getDimensionPixelOffset(R.dimen.circle_banner_margin_left);
		} else {
			return (screenWidth - measuredWidth) / 2;
		}
	}

	private void initView(Context context) {
		this.context = context;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		// No item is measured yet, so this always yields the margin resource.
		centerOffset = calcCenterOffset(0);
		
		/*indicate的高度取自资源*/
		indicateHeight = getResources().getDimensionPixelOffset(R.dimen.circle_indicate_height);
		
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(rlp);
		
		View horizontalView = LayoutInflater.from(context).inflate(R.layout.app_view_horizontal_header_linear, this,true);
		
		messageLayout = (LinearLayout) horizontalView.findViewById(R.id.ll_circle_message);
		messageText = (TextView) horizontalView.findViewById(R.id.tv_circle_message);
		
		moreLayout = (LinearLayout) horizontalView.findViewById(R.id.ll_circle_more);
		moreLayout.setOnClickListener(this);
		
		
		headerList = (LinearLayout) horizontalView.findViewById(R.id.ll_circle_header_list);
		headerScrollView = (HorizontalScrollView) horizontalView.findViewById(R.id.sv_circle_header);
		headerScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Manual scrolling moves the titles but not the separate indicator strip. So the
				// shared indicator is hidden and the selected item's own indicator is shown.
				// Returning false lets the scroll view still scroll.
				indicateView.setVisibility(View.INVISIBLE);
				if(selectedView != null){
					selectedView.findViewById(R.id.banner_indicate).setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		indicateScrollView = (NonTouchHorizontalScrollView) horizontalView.findViewById(R.id.sv_circle_indicate);
		blankView1 = horizontalView.findViewById(R.id.v_circle_blank1);
		blankView2 = horizontalView.findViewById(R.id.v_circle_blank2);
		indicateView = horizontalView.findViewById(R.id.v_circle_indicate);
		// Each blank is screen wide, so the indicator sits at content x = screenWidth. Scrolling
		// the strip to screenWidth - x draws it at screen x.
		layoutBlanks();
	}

	private void layoutBlanks() {
		LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(screenWidth, indicateHeight);
		blankView1.setLayoutParams(blankLp);
		blankView2.setLayoutParams(blankLp);
	}


	private void addHeaderItems() {
		if (headerTitles == null || headerTitles.size() <= 0) {
			return;
		}
		
		/* 标题少于5个时隐藏"更多" */
		if (headerTitles.size() < 5) {
			moreLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < headerTitles.size(); i++) {
			itemView = LayoutInflater.from(context).inflate(R.layout.app_item_circle_header, null);
			ItemHolder holder = new ItemHolder();
			holder.titleView = (TextView) itemView.findViewById(R.id.tv_circle_header_title);
			holder.indicatorView = itemView.findViewById(R.id.banner_indicate);
			
			/* 当行数据size < 5 的时候，需要设置
			 * weight->1 均分屏幕 填满宽度
			 * */
			if (headerTitles.size() < 5) {
				LinearLayout.LayoutParams rawLP = (LinearLayout.LayoutParams)holder.titleView.getLayoutParams();
				if (rawLP == null) {
					rawLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				}
				// Equal share of the screen, e.g. 1080 / 4 = 270 px, with weight 1 absorbing any
				// remainder.
				int itemWidth = screenWidth / headerTitles.size();
				rawLP.width = itemWidth;
				rawLP.weight = 1;
				holder.titleView.setLayoutParams(rawLP);
			}
			
			// The tag is the position. selectItem, selectPosition, the popup and onClick all look
			// items up or cast by this Integer tag, so tags must run 0..size-1.
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			holder.titleView.setText(headerTitles.get(i));
			headerList.addView(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_circle_more) {
			showMorePopup();
		} else {
			// Recompute before scrolling so the clicked item's real width is centred.
			centerOffset = calcCenterOffset(v.getMeasuredWidth());
			
			selectedView = v;
			selectItem(v);
			updateIndicator(v);
			if (itemClickListener != null) {
				itemClickListener.onItemClick(v, (Integer) v.getTag());
			}
		}
	}
	
	private void showMorePopup() {
		if (selectedView == null) return;
		if (popup == null) {
			// The popup is built once and reused. Its listener is attached only if an item
			// listener already exists at this first opening.
			popup = new HeaderDropdownPopup(context, headerTitles, (Integer) selectedView.getTag());
			if (itemClickListener != null) {
				/*popup的点击监听 实际上是 触发 对应标题项的点击*/
				popup.setItemClickListener(new ItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// Going through performClick runs onClick, so selection, indicator and the
						// outer listener behave as for a direct tap.
						headerList.findViewWithTag(position).performClick();
						popup.dismiss();
					}
				});
			}
		} else {
			popup.selectPosition((Integer) selectedView.getTag());
		}
		// A y offset of minus the header height places the popup over the header row.
		popup.showAsDropDown(headerScrollView, 0, -headerScrollView.getMeasuredHeight());
	}

	private void selectItem(View v) {
		/*真正选中一个View*/
		for (int i = 0; i < headerTitles.size(); i++) {
			View curView = headerList.findViewWithTag(i);
			curView.setSelected(false);
		}
		v.setSelected(true);
		// Puts the item's left edge at centerOffset, e.g. left 600 and offset 440 scroll to 160.
		int scrollTo = v.getLeft() - centerOffset;
		headerScrollView.smoothScrollTo(scrollTo > v.getRight() ? v.getRight() : scrollTo, headerScrollView.getScrollY());
	}

	/*选中指定position对应的标题项*/
	public void selectPosition(int position) {
		for (int i = 0; i < headerTitles.size(); i++) {
			View curView = headerList.findViewWithTag(i);
			curView.setSelected(false);
		}
		
		View curView = headerList.findViewWithTag(position);
		// Before layout the measured width is 0, so the offset falls back to the margin.
		centerOffset = calcCenterOffset(curView.getMeasuredWidth());
		selectedView = curView;
		if (curView != null) {
			curView.setSelected(true);
			int scrollTo = curView.getLeft() - centerOffset;
			headerScrollView.smoothScrollTo(scrollTo > curView.getRight() ? curView.getRight() : scrollTo, headerScrollView.getScrollY());
		}
		updateIndicator(curView);
	}

	private void updateIndicator(View selected) {
		indicateView.setVisibility(View.VISIBLE);
		selectedView.findViewById(R.id.banner_indicate).setVisibility(View.INVISIBLE);
		
		int curWidth = selected.getMeasuredWidth();
		int headerWidth = headerList.getMeasuredWidth();
		// This local is the scroll view's width; this.screenWidth below is the blank width used
		// for strip positioning.
		int screenWidth = headerScrollView.getMeasuredWidth();
		int curLeft = selected.getLeft();
		
		/*宽度还未测量出来时，改为显示选中项自身的指示条*/
		if (curWidth <= 0) {
			
			indicateView.setVisibility(View.INVISIBLE);
			selectedView.findViewById(R.id.banner_indicate).setVisibility(View.VISIBLE);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(curWidth, indicateHeight);

		indicateView.setLayoutParams(lp);
		/*滚动指示条，使其对齐选中项*/
		if (curLeft < centerOffset || headerWidth <= screenWidth){
			indicateScrollView.smoothScrollTo(this.screenWidth - curLeft, indicateScrollView.getScrollY());
		}else {
			if(headerWidth - curLeft < screenWidth - centerOffset){
				indicateScrollView.smoothScrollTo(this.screenWidth - (screenWidth - (headerWidth - curLeft)), indicateScrollView.getScrollY());
			}else {
				indicateScrollView.smoothScrollTo(this.screenWidth - centerOffset, indicateScrollView.getScrollY());
			}
		}
	}

	public void addHeaders(ArrayList<String> datas) {
		if (datas == null || datas.size() <= 0) {
			return;
		}
		// New titles are appended to the existing list.
		headerTitles.addAll(datas);
		addHeaderItems();
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/*view holder*/
	private class ItemHolder {
		private TextView titleView;
		private View indicatorView;
	}
	
	/* 显示消息提示 */
	public void showMessageCount(int messageNum) {
		if(messageLayout != null && messageText != null && messageNum > 0) {
			messageLayout.setVisibility(View.VISIBLE);
			messageText.setText("您收到了"+messageNum+"条回复");
		}
	}
	
	/* 隐藏消息布局 */
	public void hideMessage() {
		if(messageLayout != null) {
			messageLayout.setVisibility(View.GONE);
		}
	}
	
	/* 设置消息点击监听，传入null时不做处理 */
	public void setMessageClickListener(View.OnClickListener l) {
		if(messageLayout != null && l != null) {
			messageLayout.setOnClickListener(l);
		}
	}
	
}
