/*
 * Renders the nested replies of one comment row as a vertical stack of sub-floor views, optionally
 * with one row that expands hidden replies. bind stores the FloorCommentStore, the ordered reply
 * ids and the row's adapter position, wires the outer reply views, then calls refreshFloors.
 * refreshFloors looks each id up in the store and adds cached or newly inflated child views.
 * layoutChildren then gives the children shrinking side margins, and dispatchDraw paints a frame
 * drawable behind each one. Clicks report the row position and an index, held as the clicked
 * view's id, through CommentCallback. The hidden state lives on the TopicReply items that the
 * store reads from the adapter.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.CircleCommentListAdapter;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 楼中楼view
 */
public class FloorView extends LinearLayout {

	/**
	 * Reused across refreshes; its holder is stored under a keyed tag, which leaves the plain tag
	 * free for the string key.
	 */
	private View hideView;
	private FloorCommentStore floorStore;
	/**
	 * Ordered reply ids. The last entry is never shown as a sub-floor; its index, size - 1, is
	 * what the top and bottom reply views report when clicked.
	 */
	private ArrayList<Long> floorIds;
	/**
	 * Adapter position of the owning comment, passed to every store lookup and every callback.
	 */
	private int floorPosition;
	/**
	 * Sub-floor views cached by render index and reused across refreshes, so a cached view keeps
	 * the id and listeners it was given when first inflated.
	 */
	private ArrayList<View> subFloorViews;
	private CircleCommentListAdapter.CommentCallback callback;
	/**
	 * Set by setupReplyViews. When true, newly inflated sub-floors get no click listeners and
	 * every reply icon is hidden.
	 */
	private boolean listenersMissing;
	/**
	 * Step for the nesting margins: 3dp converted to pixels.
	 */
	private int marginUnit;
	private Drawable boundDrawable;

	public FloorView(Context context) {
		super(context);
		init(context);
	}

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// The cast truncates, so density 2.75 gives 8.25 and then 8px.
		marginUnit = (int) (context.getResources().getDisplayMetrics().density * 3);
		boundDrawable = getResources().getDrawable(
				R.drawable.app_bg_comment_bound);
		subFloorViews = new ArrayList<View>();
	}

	public void setFloorViewCallback(CircleCommentListAdapter.CommentCallback callback) {
		this.callback = callback;
	}

	/***
	 * 刷新楼中楼
	 */
	public void refreshFloors() {
		// Clearing first keeps children from piling up across refreshes; reused views are detached
		// here before they are added again.
		removeAllViews();

		if (floorStore != null && floorIds != null) {
			setVisibility(View.VISIBLE);
			// Despite its name, this reads the hidden-floor state stored on the TopicReply at
			// floorPosition, and gets 0 when the position is out of range.
			int replyCountState = floorStore.getReplyCount(floorPosition);
			int len = floorIds.size();
			// 1-可展开隐藏楼层 2-正在展开隐藏楼层
			if (replyCountState != 1 && replyCountState != 2) {
				// With one id or none there is nothing to show besides the excluded last entry, so
				// the whole view collapses.
				if (floorIds.size() > 1) {
					// Renders every id except the last, so with 4 ids indices 0, 1 and 2 appear.
					// Ids missing from the store are skipped.
					for (int i = 0; i < len - 1; i++) {
						Long id = floorIds.get(i);
						CommentInfo comment = floorStore.getComment(id);
						if (comment != null) {
							addView(getSubFloorView(comment, itemClickListener,
									i));
						}
					}
				} else {
					setVisibility(View.GONE);
				}
			} else {
				// Hidden case: ids up to len - 3 come first, then the hide row, then the entry at
				// len - 2. With 5 ids the order is 0, 1, 2, hide row, 3; with one id only the hide
				// row is added.
				for (int i = 0; i < len - 2; i++) {
					Long id = floorIds.get(i);
					CommentInfo comment = floorStore.getComment(id);
					if (comment != null) {
						addView(getSubFloorView(comment, itemClickListener,
								i));
					}
				}
				addView(getHideView(hideClickListener, replyCountState));
				if (len > 1) {
					CommentInfo comment = floorStore.getComment(floorIds
							.get(len - 2));
					if (comment != null) {
						addView(getSubFloorView(comment, itemClickListener,
								len - 2));
					}
				}
			}
			// Margins depend on the final child count, so they are assigned only after every child
			// has been added.
			layoutChildren();
		}
	}

	/***
	 * 绑定楼中楼数据
	 * 
	 * @param topReplyView
	 *            顶部点击事件view
	 * @param bottomReplyView
	 *            底部点击事件view
	 * @param floorStore
	 *            楼中楼数据存储
	 * @param floorIds
	 *            楼中楼列表id
	 * @param floorPosition
	 *            楼中楼在Adapter中的位置
	 */
	public void bind(View topReplyView, View bottomReplyView,
			FloorCommentStore floorStore, ArrayList<Long> floorIds,
			int floorPosition) {
		// Fields are set before setupReplyViews and refreshFloors because both read them, and
		// listenersMissing must be decided before any sub-floor is inflated.
		this.floorStore = floorStore;
		this.floorIds = floorIds;
		this.floorPosition = floorPosition;
		setupReplyViews(topReplyView, bottomReplyView);
		refreshFloors();

	}

	/***
	 * 点击回复的事件
	 */
	private void setupReplyViews(View topReplyView, View bottomReplyView) {
		if (topReplyView != null && floorIds != null) {
			listenersMissing = false;
			// The id carries the index of the last reply id, for example 3 when there are 4 ids,
			// and itemClickListener forwards it to the callback.
			topReplyView.setId(floorIds.size() - 1);
			topReplyView.setOnClickListener(itemClickListener);
			if (bottomReplyView != null) {
				bottomReplyView.setId(floorIds.size() - 1);
				bottomReplyView.setOnClickListener(itemClickListener);
			}
		} else {
			// Without a top reply view or ids, sub-floors inflated later stay unclickable; views
			// already cached keep whatever listeners they had.
			listenersMissing = true;
		}
	}

	/***
	 * 设置楼中楼view的边距
	 */
	public void layoutChildren() {
		int len = getChildCount();
		for (int i = 0; i < len; i++) {
			View c = getChildAt(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// Earlier children get wider side margins, capped at four steps. With 3 children and a
			// 6px step, child 0 gets 12px, child 1 gets 6px and child 2 gets none.
			params.leftMargin = params.rightMargin = (Math.min(len - i - 1, 4))
					* marginUnit;
			if (i == 0) {
				// Only the first child gets a top margin of min(len, 4) steps, which is 18px in
				// that example.
				params.topMargin = (Math.min(len - i, 4)) * marginUnit;
			}
			c.setLayoutParams(params);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int len = getChildCount();
		if (boundDrawable != null && len > 0) {
			// Paints the frame drawable at each child's bounds before super.dispatchDraw, so each
			// child draws on top of its frame.
			for (int i = len - 1; i >= 0; i--) {
				View c = getChildAt(i);
				boundDrawable
						.setBounds(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
				boundDrawable.draw(canvas);

			}
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no children the view reports 0 x 0, so an emptied floor takes no space even while
		// visible.
		if (getChildCount() > 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (callback != null) {
				// The flag is true for any ImageView, such as the reply icon, and false for the
				// sub-floor row itself. The id is the floor index set at inflation or in
				// setupReplyViews.
				if (v instanceof ImageView) {
					callback.onItemChangedAnimated(floorPosition, v.getId(),
							true);
				} else {
					callback.onItemChangedAnimated(floorPosition, v.getId(),
							false);
				}
			}
		}
	};
	OnClickListener hideClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (callback != null) {
				// Asks the callback to load from index max(size - 3, 0): 2 for 5 ids, and 0 for 2
				// ids.
				callback.onItemChanged(floorPosition,
						Math.max(floorIds.size() - 3, 0));

				// Switches the row to its loading look at once, before any data arrives.
				HideViewHolder viewHolder = (HideViewHolder) v
						.getTag(R.layout.app_view_comment_sub_floor_hide);
				if (viewHolder != null) {
					viewHolder.arrowIcon.setVisibility(View.GONE);
					viewHolder.progressBar.setVisibility(View.VISIBLE);
					viewHolder.hintText.setText("正在展开隐藏楼层");
				}
				// Storing state 2 makes the next refreshFloors rebuild the hide row in the loading
				// look instead of reverting it.
				floorStore.updateFloorState(floorPosition, 2);
			}
		}
	};

	private View getSubFloorView(CommentInfo comment,
			OnClickListener itemClickListener, int i) {
		View view = null;
		SubFloorViewHolder viewHolder = null;
		// Reuses the cached view at index i. Otherwise it inflates a new one, fills its holder and
		// appends it to the cache.
		if (subFloorViews != null && i < subFloorViews.size()) {
			view = subFloorViews.get(i);
			viewHolder = (SubFloorViewHolder) view.getTag();
		} else {
			viewHolder = new SubFloorViewHolder();
			view = inflate(getContext(), R.layout.app_view_comment_sub_floor,
					null);
			viewHolder.floorNumText = (TextView) view
					.findViewById(R.id.tv_sub_floor_num);
			viewHolder.usernameText = (TextView) view
					.findViewById(R.id.tv_sub_floor_username);
			viewHolder.timeText = (TextView) view
					.findViewById(R.id.tv_comment_time);
			viewHolder.contentView = (ExpandTextView) view
					.findViewById(R.id.tv_sub_floor_content);
			viewHolder.expandLayout = (LinearLayout) view
					.findViewById(R.id.layout_expand);
			viewHolder.replyIcon = (ImageView) view
					.findViewById(R.id.iv_reply_floor);
			view.setTag(viewHolder);
			// Ids and listeners are attached only at inflation, so a cached view keeps the wiring
			// decided by the bind that created it.
			if (!listenersMissing) {
				view.setId(i);
				view.setOnClickListener(itemClickListener);
				viewHolder.replyIcon.setId(i);
				viewHolder.replyIcon.setOnClickListener(itemClickListener);
			}
			subFloorViews.add(view);
		}

		if (comment != null) {
			viewHolder.floorNumText.setText(String.valueOf(comment.getFloorNum()));
			// A missing user or an empty nickname shows an empty name.
			viewHolder.usernameText
					.setText(comment.getUser() != null
							&& !TextUtils.isEmpty(comment.getUser().getNickname()) ? comment
							.getUser().getNickname() : "");
			viewHolder.timeText
					.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(comment.getCreateTime() * 1000L)));
			viewHolder.contentView.setText(EmotionParser.parse(getContext(),
					viewHolder.contentView, comment.getContent()));
			viewHolder.contentView.setupExpand(5, viewHolder.expandLayout, null);// 展开文本
			// The reply icon is shown only when listeners are wired and the commenter's uid
			// differs from UserSession's. It stays hidden on the user's own comments and on
			// comments with no user.
			if (!listenersMissing
					&& comment.getUser() != null
					&& !TextUtils.equals(comment.getUser().getUid(),
							UserSession.getUserId())) {
				viewHolder.replyIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.replyIcon.setVisibility(View.GONE);
			}

		}
		return view;
	}

	private View getHideView(OnClickListener hideClickListener,
			int hideViewState) {
		View view;
		HideViewHolder viewHolder;
		// Each FloorView has only one hide row. Its click listener is set on first inflation; its
		// string tag is reset on every bind to the current last reply id.
		if (hideView != null) {
			view = hideView;
			viewHolder = (HideViewHolder) view
					.getTag(R.layout.app_view_comment_sub_floor_hide);
		} else {
			viewHolder = new HideViewHolder();
			view = inflate(getContext(),
					R.layout.app_view_comment_sub_floor_hide, null);
			viewHolder.arrowIcon = (ImageView) view
					.findViewById(R.id.iv_arrowdown);
			viewHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.pb_hide);
			viewHolder.hintText = (TextView) view.findViewById(R.id.tv_hide_text);
			view.setTag(R.layout.app_view_comment_sub_floor_hide, viewHolder);
			view.setOnClickListener(hideClickListener);
			hideView = view;
		}
		// Uses setTag(Object), which is separate from the keyed tag that holds the holder, so the
		// two coexist on the same view.
		view.setTag(getContext().getString(
				R.string.app_circle_search_for_sub_floor_hide_view)
				+ floorStore.getLastReplyId(floorPosition));
		// State 1 shows the arrow and the expand text. Any other value, in practice 2 from
		// refreshFloors, shows the progress bar and the loading text.
		if (hideViewState == 1) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.arrowIcon.setVisibility(View.VISIBLE);
			viewHolder.hintText.setText("展开隐藏楼层");
		} else {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.arrowIcon.setVisibility(View.GONE);
			viewHolder.hintText.setText("正在展开隐藏楼层");
		}
		return view;
	}

	class HideViewHolder {
		ImageView arrowIcon;
		ProgressBar progressBar;
		TextView hintText;
	}

	class SubFloorViewHolder {

		TextView floorNumText; // 楼层
		TextView usernameText; // 评论人姓名
		TextView timeText; // 评论时间
		ExpandTextView contentView; // 评论
		LinearLayout expandLayout;
		ImageView replyIcon;// 回复评论
	}

	/**
	 * Reads rows and their hidden state from the adapter's item list, and keeps a map from comment
	 * id to CommentInfo. The position-based methods check the item list for null first.
	 */
	public static class FloorCommentStore {
		BaseRecyclerAdapter<TopicReply, CircleCommentListAdapter.ViewHolder> adapter;
		private HashMap<Long, CommentInfo> commentMap;

		public FloorCommentStore(
				BaseRecyclerAdapter<TopicReply, CircleCommentListAdapter.ViewHolder> adapter,
				HashMap<Long, CommentInfo> commentMap) {
			super();
			this.adapter = adapter;
			this.commentMap = commentMap;
		}

		/**
		 * Null is ignored. The map is created lazily, and a comment with an existing id replaces
		 * the old one.
		 */
		public void addComment(CommentInfo comment) {
			if (comment != null) {
				if (commentMap == null) {
					commentMap = new HashMap<Long, CommentInfo>();
				}
				commentMap.put(comment.getId(), comment);
			}
		}

		/***
		 * 缓存数据
		 */
		public void addComments(ArrayList<CommentInfo> comments) {
			// Null or empty lists are ignored; later comments overwrite earlier ones that have the
			// same id.
			if (comments != null && comments.size() > 0) {
				if (commentMap == null) {
					commentMap = new HashMap<Long, CommentInfo>();
				}
				for (CommentInfo comment : comments) {
					commentMap.put(comment.getId(), comment);
				}
			}
		}

		/***
		 * 获取隐藏楼层的状态
		 * 
		 * @param position
		 *            评论位置
		 * @return 1-可展开隐藏楼层 2-正在展开隐藏楼层 其他-不隐藏
		 */
		public int getReplyCount(int position) {
			// An out-of-range position returns 0, which refreshFloors treats as not hidden.
			if (adapter.getItems() == null || position < 0
					|| position >= adapter.getItems().size()) {
				return 0;
			}
			return adapter.getItems().get(position).getHidden();
		}

		/***
		 * 更新数据状态
		 */
		public void updateFloorState(int position, int state) {
			if (adapter.getItems() == null || position < 0
					|| position >= adapter.getItems().size()) {
				return;
			}
			// Writes straight into the adapter's item without notifying the adapter; the change
			// shows on the next refreshFloors.
			adapter.getItems().get(position).setHidden(state);
		}

		/***
		 * 获取楼中楼实体
		 * 
		 * @param id
		 *            楼中楼id
		 * @return 楼中楼实体
		 */
		public CommentInfo getComment(long id) {
			if (commentMap != null) {
				return commentMap.get(id);
			}
			return null;
		}

		/***
		 * 获取楼中楼id
		 * 
		 * @param position
		 *            评论位置
		 */
		public Long getReplyId(int position, int index) {
			// Returns 0L when the position or index is past the end, or when the reply path is
			// null.
			if (adapter.getItems() == null
					|| position >= adapter.getItems().size()) {
				return 0L;
			}
			TopicReply replie = adapter.getItem(position);
			if (replie.getReplyPath() == null
					|| index >= replie.getReplyPath().size()) {
				return 0L;
			} else {
				return replie.getReplyPath().get(index);
			}
		}

		/***
		 * 更新回复
		 */
		public void replaceFloor(int position, TopicReply replie) {
			if (adapter.getItems() == null
					|| position >= adapter.getItems().size() || position < 0) {
				return;
			}
			adapter.getItems().set(position, replie);
			// Replaces the row and then refreshes the whole list.
			adapter.notifyDataSetChanged();
		}

		/***
		 * 获取楼中楼最后一条回复id
		 */
		public Long getLastReplyId(int position) {
			if (adapter.getItems() == null || position < 0
					|| position >= adapter.getItems().size()) {
				return 0L;
			}
			TopicReply replie = adapter.getItem(position);
			// Returns the final reply-path entry, or 0L for a null path or a bad position; this id
			// feeds the hide row's tag.
			if (replie.getReplyPath() == null) {
				return 0L;
			} else {
				return replie.getReplyPath().get(
						replie.getReplyPath().size() - 1);
			}
		}

		/**
		 * 展开的提示ui
		 */
		public void showExpandHint(View view) {
			// Resets a hide row found inside the given view to the expandable look, matching state
			// 1 in getHideView.
			final ImageView arrowIcon = (ImageView) view.findViewById(R.id.iv_arrowdown);
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.pb_hide);
			TextView hintText = (TextView) view.findViewById(R.id.tv_hide_text);
			progressBar.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.VISIBLE);
			hintText.setText("展开隐藏楼层");
		}

	}

}
