/*
 * Renders the replies under one comment group as a vertical stack of reply rows, optionally with
 * one row that stands in for collapsed replies. bind stores the shared CommentData, the group's
 * ordered comment ids and the group's list position, and wires the parent comment view.
 * refreshViews then rebuilds the children, and relayoutChildren staggers their margins. Row views
 * are cached and reused between refreshes, so ids and click listeners set at inflation persist.
 * Clicks and expand requests go out through FloorViewCallback, while the collapsed state itself
 * lives in the adapter's CommentGroup and is read and written through CommentData.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvoza.platform.adapter.CommentListAdapter.CommentItemHolder;
import com.zenvoza.platform.base.BaseListAdapter;
import com.zenvoza.platform.entity.CommentGroup;
import com.zenvoza.platform.entity.CommentInfo;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 子楼层布局
 */
public class FloorView extends LinearLayout {

	/**
	 * Indent unit in pixels: 3dp truncated to an int, so at density 3 it is 9px.
	 */
	private int indentStep;

	/**
	 * The single cached collapsed-replies row, reused on each refresh and across rebinds.
	 */
	private View hideView;
	/**
	 * Reply rows cached by their index in commentIds. createSubFloorView reuses the entry at that
	 * index instead of inflating a new one.
	 */
	private ArrayList<View> subFloorViews;
	private Drawable divider;
	private CommentData commentData;
	private FloorViewCallback callback;
	private ArrayList<Long> commentIds;
	private int positionId;
	/**
	 * Set by bindParent before any rows are built. When true, newly inflated rows get no ids, no
	 * listeners and no visible reply icon.
	 */
	private boolean noParent;

	public FloorView(Context context) {
	    super(context);
	    initView(context);
    }
	
	public FloorView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initView(context);
    }
	
	private void initView(Context context) {
		setOrientation(VERTICAL);
		float dit = context.getResources().getDisplayMetrics().density;
		indentStep = (int) (dit * 3);
		divider = getResources().getDrawable(R.drawable.app_bg_comment_bound);
		subFloorViews = new ArrayList<View>();
    }
	
	public void setCallback(FloorViewCallback floorViewCallback) {
	    this.callback = floorViewCallback;
    }
	
	public void refreshViews() {
		// Every child is detached first, so re-adding cached rows below never shows a row twice.
		// If commentData or commentIds is null, the view stays empty and onMeasure reports 0x0.
		removeAllViews();
		if (commentData != null && commentIds != null) {
			setVisibility(View.VISIBLE);
			int isHidden = commentData.getHiddenState(positionId);
			int commentGroupSize = commentIds.size();
			// 1：中间楼层已隐藏，2：正在展开隐藏楼层
			if (isHidden == 1 || isHidden == 2) {
				// The last id is never rendered as a row, because its index, size-1, belongs to
				// the parent view set up in bindParent. With 5 ids, rows 0 to 2 are added here,
				// then the collapsed row, then row 3.
				for (int i = 0; i < commentGroupSize - 2; i++) {
					long cmtId = commentIds.get(i);
					CommentInfo subFloor = commentData.getComment(cmtId);
					if (subFloor != null) {
						View subFloorView = createSubFloorView(subFloor, subFloorClickListener, i);
						addView(subFloorView);
					}
				}
				addView(createHideView(expandClickListener, isHidden));
				if (commentGroupSize > 1) {
					CommentInfo subFloor = commentData.getComment(commentIds.get(commentGroupSize - 2));
					if (subFloor != null) {
						View subFloorView = createSubFloorView(subFloor, subFloorClickListener, commentGroupSize - 2);
						addView(subFloorView);
					}
				}
			} else {
				// Not collapsed: rows 0 to size-2 are added in order, with no collapsed row.
				if (commentIds.size() > 1) {
					for (int i=0;i<commentGroupSize-1;i++) {
						long cmtId = commentIds.get(i);
						CommentInfo subFloor = commentData.getComment(cmtId);
						if (subFloor != null) {
							addView(createSubFloorView(subFloor, subFloorClickListener, i));
						}
					}
				}else{
					// A group with one id holds only the parent comment, so the whole floor is
					// hidden with GONE.
					setVisibility(View.GONE);
				}
			}
			// Margins depend on the final child count, so this call must come after every addView.
			relayoutChildren();
		}
	}
	
	/**
	 * 
	 * @param view 父楼层评论view
	 * @param cmtData 评论数据
	 * @param cmtIds 评论id列表
	 */
	public void bind(View view, CommentData cmtData, ArrayList<Long> cmtIds,int position) {
		// State is stored first because bindParent needs commentIds and refreshViews needs all
		// three fields.
		this.commentData = cmtData;
		this.commentIds = cmtIds;
		this.positionId = position;
		bindParent(view);
		refreshViews();
	}
	
	/**
	 * 重新绑定父楼层
	 * @param view 父楼层评论view
	 */
	private void bindParent(View view) {
		if (view != null  &&  commentIds != null) {
			noParent = false;
			// The parent takes index size-1 as its id, continuing the row numbering. A click on it
			// therefore reports the last id's position.
			view.setId(commentIds.size()-1);
			view.setOnClickListener(subFloorClickListener);
			// The parent's tag must be a CommentItemHolder or null. Its reply view gets the same
			// id and listener as the parent.
			CommentItemHolder holder = (CommentItemHolder) view.getTag();
			if (holder !=null) {
				holder.replyView.setId(commentIds.size()-1);
				holder.replyView.setOnClickListener(subFloorClickListener);				
			}
		}else {
			noParent = true;
		}
	}
	
	/**
	 * 给每一个子楼层布局绑定监听事件，每一个子楼层布局的id设置为子楼层的位置，
	 * 本子楼层布局id为commentIds的size()-1,因为父楼层的view已绑定了这个监听
	 */
	OnClickListener subFloorClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (callback != null) {
				// Reply icons are ImageViews, so this flag separates a reply tap from a tap on the
				// row itself. The view id is the row index.
				if (v instanceof ImageView) {
					callback.onItemClick(positionId, v.getId(),true);
				}else{
					callback.onItemClick(positionId, v.getId(),false);
				}
			}
		}
	};
	
	/**
	 * 展开隐藏子楼层的监听事件
	 */
	OnClickListener expandClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (callback != null) {
				// Reports how many rows are collapsed: size minus 3, floored at 0. For example, 5
				// ids give 2 and 2 ids give 0.
				callback.onExpand(positionId,Math.max(commentIds.size() - 3, 0));
				// The holder is stored under the layout-id key because the plain tag holds a
				// lookup string.
				HideViewHolder holder = (HideViewHolder) v.getTag(R.layout.app_comment_sub_floor_hide);
				if (holder != null) {
					holder.arrow.setVisibility(View.GONE);
					holder.progress.setVisibility(View.VISIBLE);
					holder.hintText.setText("正在展开隐藏楼层");
				}
				// State 2 makes the next refreshViews rebuild the collapsed row in its loading
				// form rather than with the arrow. Nothing here runs without a callback.
				commentData.setHiddenState(positionId, 2);
			}
		}
	};
	
	/**
	 * 重新layout所有view
	 */
	public void relayoutChildren() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LinearLayout.LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Earlier rows are indented more, up to 4 steps, and the last row gets 0. With 3
            // children and a 9px step, the margins are 18, 9 and 0, and the first row's top margin
            // is 27.
            int indent = indentStep * Math.min(count - i - 1, 4);
            lp.leftMargin = indent;
            lp.rightMargin = indent;
            if (i == 0) {
            	lp.topMargin = (indentStep * Math.min(count - i, 4));
            }
            // Fresh LayoutParams replace whatever the row had, so margins never build up over
            // repeated refreshes.
            child.setLayoutParams(lp);
        }
    }
	
	/**
	 * The divider drawable is painted over each child's bounds before super draws the children, so
	 * it shows as a background behind every row.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
	    int childsCount = getChildCount();
	    if (divider != null && childsCount > 0) {
	    	for(int i=childsCount-1;i>=0;i--) {
	    		 View child = getChildAt(i);
	    		 divider.setBounds(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
	    		 divider.draw(canvas);
	    	 }
		}
	    super.dispatchDraw(canvas);
	}
	
	/**
	 * 如果没有子view时，设置view的宽高为0
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An empty floor takes no space even while visible.
		if(getChildCount() <= 0) {
			setMeasuredDimension(0, 0);
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * 子楼层布局：楼层数 + 用户名 + 评论时间 + 评论内容
	 */
	private View createSubFloorView(CommentInfo subfloor, OnClickListener listener, int subPosition) {
		View convertView = null;
		SubFloorViewHolder holder = null;
		// A reused row keeps the ids and listeners it got when first inflated. A later change of
		// noParent therefore does not reach it.
		if (subFloorViews != null && subPosition < subFloorViews.size()) {
			convertView = subFloorViews.get(subPosition);
			holder = (SubFloorViewHolder) convertView.getTag();
		}else{
			holder = new SubFloorViewHolder();
			convertView = inflate(getContext(), R.layout.app_comment_sub_floor, null);
			holder.floorNum = (TextView) convertView.findViewById(R.id.tv_sub_floor_num);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_sub_floor_username);
			holder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.content = (ExpandTextView) convertView.findViewById(R.id.tv_sub_floor_content);
			holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.layout_expand);
			holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_reply_floor);
			convertView.setTag(holder);			
			if (!noParent) {
				convertView.setId(subPosition);
				convertView.setOnClickListener(listener);
				holder.replyIcon.setId(subPosition);
				holder.replyIcon.setOnClickListener(listener);
			}
			// Rows are appended, so they must be created in increasing index order for the cache
			// index to match subPosition.
			subFloorViews.add(convertView);
		}		
		if (subfloor != null) {
			holder.floorNum.setText(String.valueOf(subfloor.getFloorNum()));
			holder.userName.setText(subfloor.getUser()!= null && ! TextUtils.isEmpty(subfloor.getUser().getUserName()) ? subfloor.getUser().getUserName():"");
			// createTime is in seconds. Multiplying by the long 1000L turns it into milliseconds
			// without int overflow.
			holder.time.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(subfloor.getCreateTime()*1000L)));
			holder.content.setText(EmotionParser.parse(getContext(), holder.content, subfloor.getContent()));
			holder.content.setupExpand(5, holder.expandLayout);	
			// The reply icon is hidden when there is no parent or user, or the user id equals
			// com.zenlanor.a.a.c().
			if(!noParent && subfloor.getUser() != null &&! TextUtils.equals(subfloor.getUser().getUserId(), com.zenlanor.a.a.c()) ){
				holder.replyIcon.setVisibility(View.VISIBLE);
			}else{
				holder.replyIcon.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	private View createHideView(OnClickListener listener,int isHidden) {
		View convertView = null;
		HideViewHolder holder = null;
		if (hideView != null) {
			convertView = hideView;
			holder = (HideViewHolder) convertView.getTag(R.layout.app_comment_sub_floor_hide);
		}else{
			holder = new HideViewHolder();
			convertView = inflate(getContext(), R.layout.app_comment_sub_floor_hide, null);
			holder.arrow = (ImageView) convertView .findViewById(R.id.iv_arrowdown);			holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_hide);
			holder.hintText = (TextView) convertView.findViewById(R.id.tv_hide_text);
			convertView.setTag(R.layout.app_comment_sub_floor_hide, holder);
			convertView.setOnClickListener(listener);
			hideView = convertView;
		}
		// The tag string is rebuilt on every call because the cached row moves between groups. It
		// combines a resource string with the group's last comment id.
		convertView.setTag(getContext().getString(R.string.app_circle_search_for_sub_floor_hide_view)+commentData.getLastCommentId(positionId));
		// State 1 shows the arrow and the idle hint. Any other value, here 2, shows the progress
		// bar and the loading hint.
		if( isHidden == 1 ) {
			holder.progress.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.hintText.setText("展开隐藏楼层");
		}else{
			holder.progress.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			holder.hintText.setText("正在展开隐藏楼层");
		}
		return convertView;
	}
	
	/**
	 * Shared by the floors of a list. It holds a comment map keyed by id and the adapter whose
	 * data list holds one CommentGroup per position, and each group stores its hidden state.
	 */
	public static class CommentData{
		private HashMap<Long, CommentInfo> commentMap;//每个子楼层评论对象
		BaseListAdapter<CommentGroup> adapter;//大楼层的集合
		public CommentData(BaseListAdapter<CommentGroup> adapter, HashMap<Long, CommentInfo> commentMap){
			this.adapter = adapter;
			this.commentMap = commentMap;
		}
		
		/**
		 * 将子楼层评论添加到评论列表中
		 */
		public void addComment(CommentInfo comment) {
			if (comment != null) {
				// The map is created lazily. A comment whose id already exists replaces the stored
				// one.
				if (commentMap == null) {
					commentMap = new HashMap<Long, CommentInfo>();
				}
				commentMap.put(comment.getCommentId(), comment);
			}
		}
		/**
		 * 将子楼层评论添加到评论列表中
		 */
		public void addComments(ArrayList<CommentInfo> comments) {
			// A null or empty list leaves the map unchanged, even when the map is null.
			if (comments == null || comments.size() <= 0){
				return;
			}
				if (commentMap == null) {
					commentMap = new HashMap<Long, CommentInfo>();
				}
			for (CommentInfo comment : comments) {
				commentMap.put(comment.getCommentId(), comment);
			}
		}
		/**
		 * 获取大楼层的隐藏状态
		 */
		public int getHiddenState(int position) {
			if (adapter.getDataList() != null && position >= 0 && position < adapter.getDataList().size()) {
				return adapter.getDataList().get(position).getHiddenState();
			}
			// Positions out of range read as 0, which refreshViews treats as not collapsed.
			return 0;
		}
		/**
		 * 设置大楼层的隐藏状态
		 */
		public void setHiddenState(int position, int hiddenState) {
			if (adapter.getDataList() != null && position >= 0 && position < adapter.getDataList().size()) {
				adapter.getDataList().get(position).setHiddenState(hiddenState);
			}
		}
		
		public CommentInfo getComment(long commentId) {
			return commentMap != null ? commentMap.get(commentId) : null;
		}
		/**
		 * 获取大楼层中的一个子楼层的评论id
		 */
		public Long getSubFloorCommentId(int position, int subPosition){
			if (adapter.getDataList() != null && position < adapter.getDataList().size()) {
				CommentGroup group = adapter.getItem(position);
				if (group.getCommentIds() != null && subPosition < group.getCommentIds().size()) {
					return group.getCommentIds().get(subPosition);
				}
			}
			// Returns 0L when position or subPosition is past the end of its list.
			return 0L;
		}

		/**
		 * 将position位置的CommentGroup替换为group
		 * @param position 小楼层的真实位置，非id位置
		 */
		public void replaceGroup(int position, CommentGroup group){
			if (adapter.getDataList() != null && position < adapter.getDataList().size() && position >= 0) {
				adapter.getDataList().set(position, group);
				// notifyDataSetChanged makes the list rebind its rows with the replaced group.
				adapter.notifyDataSetChanged();
			}
		}
		/**
		 * 获取大楼层中最后一个子楼层的评论id
		 */
		public Long getLastCommentId(int position){
			if (adapter.getDataList() != null && position >= 0 && position < adapter.getDataList().size()){
				CommentGroup group = adapter.getItem(position);
				if (group.getCommentIds() != null) {
					return group.getCommentIds().get(group.getCommentIds().size()-1);
				}
			}
			// Returns 0L when the position is out of range or the group has no id list.
			return 0L;
		}

		/**
		 * 显示子楼层展开显示的提示
		 */
		public void showExpandHint(View holder) {
			// Finds the collapsed row's parts by id and resets them to the idle arrow state, as
			// createHideView does for state 1. The stored hidden state is left unchanged.
			ImageView ivArrowDowm = (ImageView) holder.findViewById(R.id.iv_arrowdown);
			ProgressBar pbHide = (ProgressBar) holder.findViewById(R.id.pb_hide);
			TextView tvTips = (TextView) holder.findViewById(R.id.tv_hide_text);
			pbHide.setVisibility(View.GONE);
			ivArrowDowm.setVisibility(View.VISIBLE);
			tvTips.setText("展开隐藏楼层");
		}
	}
	
	class SubFloorViewHolder{
		TextView floorNum;
		TextView userName;
		TextView time;
		ExpandTextView content;
		LinearLayout expandLayout;
		ImageView replyIcon;
	}
	
	class HideViewHolder{
		ImageView arrow;
		ProgressBar progress;
		TextView hintText;
	}
	
	/**
	 * onItemClick receives the group position, the tapped row index (size-1 for the parent) and
	 * whether a reply icon was tapped.
	 */
	public interface FloorViewCallback{
		/**
		 * 子楼层布局点击事件的回调接口
		 * @param subPosition
		 * @param viewId
		 */
		void onItemClick(int subPosition, int viewId, boolean replyFloor);
		void onExpand(int subPosition, int invisibleCount);
	}

}
