/*
 * Shows the comment list of one circle, whose id comes from the hosting activity's intent, and
 * lets the user like, reply to, copy and report comments or send a new one. Network calls run on
 * the base class's background handler under message codes 16 to 19, and their results return to
 * the UI handler as codes 1 to 4. The adapter and its CommentData (floorViewController) are
 * created together in createAdapter and share the loaded comments. loadData, scrollToNewComment
 * and the reply-loading path all add comments to that shared data. A comment typed while logged
 * out is kept in pendingBundle and sent when the login-success broadcast arrives.
 */
package com.zenvoza.platform.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvoza.platform.adapter.CommentListAdapter;
import com.zenvoza.platform.base.BaseListAdapter;
import com.zenvoza.platform.base.BaseListFragment;
import com.zenvoza.platform.cache.CircleInfoCache;
import com.zenvoza.platform.dialog.ReportDialog;
import com.zenvoza.platform.dialog.ReportDialog.ReportDialogListener;
import com.zenvoza.platform.entity.CommentGroup;
import com.zenvoza.platform.entity.CommentInfo;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.task.CommentListTask;
import com.zenvoza.platform.task.CommentListTask.CommentListResult;
import com.zenvoza.platform.task.CommentTask;
import com.zenvoza.platform.task.CommentTask.CommentResult;
import com.zenvoza.platform.task.LikeCommentTask;
import com.zenvoza.platform.task.ReplyListTask;
import com.zenvoza.platform.task.ReplyListTask.ReplyListResult;
import com.zenvoza.platform.task.ReportTask;
import com.zenvoza.platform.task.ReportTask.ReportResult;
import com.zenvoza.platform.utils.AppUtils;
import com.zenvoza.platform.utils.NetworkUtils;
import com.zenvoza.platform.utils.ToastUtils;
import com.zenvoza.platform.widgets.FloorView.CommentData;
import com.zenvoza.platform.widgets.FloorView.FloorViewCallback;
import com.zenvoza.platform.widgets.emotion_input.EmotionInputPan;
import com.zenvoza.platform.widgets.emotion_input.EmotionInputPan.OnSendListener;
import com.zenlanor.account.AccountManager;

import java.util.ArrayList;

public class CircleCommentFragment extends BaseListFragment<CommentGroup> implements OnClickListener, FloorViewCallback,
		OnSendListener {

	/**
	 * Stays 0 when the intent lacks the extra. It is then sent as is with every like, comment and
	 * reply request.
	 */
	private long circleId;
	private int circleClassId;

	private EmotionInputPan inputPan;
	private ScrollView scrollView;
	private CommentListAdapter adapter;
	private LayoutInflater inflater;
	private View emptyView;
	/**
	 * Comes from the adapter in createAdapter. Until then the null checks below skip floor
	 * updates.
	 */
	private CommentData floorViewController;
	private View transitionView;
	private Animation zanAnimation;
	private long pendingCommentTime;
	/**
	 * The comment the user tried to send while logged out. It is resubmitted once in onReceive and
	 * then cleared.
	 */
	private Bundle pendingBundle;
	private long pendingReplyTime;
	private long pendingReportTime;
	private CommentInfo reportComment;

	// 存储点击过的Item对应的Position
	ArrayList<Integer> expandedPositions = new ArrayList<Integer>();

	/**
	 * A value above 0 means the input is in reply mode, which changes how onItemClick treats taps.
	 * resetInput sets it back to 0.
	 */
	private long replyCommentId;
	/**
	 * Built on first use in showOperateDialog and reused afterwards. Its buttons are re-tagged
	 * with the chosen comment each time it opens.
	 */
	private Dialog operateDialog;
	private Button replyButton;
	private Button copyButton;
	private Button reportButton;
	private Button cancelButton;
	private CommentInfo selectedComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_HIDDEN keeps the
		// keyboard closed when the screen first appears.
		adjustSoftInputMode();
		initIntentData();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		initViews(rootView);
		initInputPan();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the emotion panel so it is not left open when the user comes back.
		if (inputPan != null) {
			inputPan.closeEmotionPanel();
		}
	}

	private void initIntentData() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			circleId = intent.getLongExtra("key_circle_id", 0L);
			circleClassId = intent.getIntExtra("key_circle_class_id", 0);
		}
	}

	public void adjustSoftInputMode() {
		getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void initViews(View rootView) {
		// The inflater is kept because emptyView is inflated here with no parent. That view is
		// only attached later by case 4100 of handleUiMessage.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		zanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.app_zan_anim);
		inputPan = (EmotionInputPan) rootView.findViewById(R.id.layout_input_pan);
		transitionView = rootView.findViewById(R.id.view_transition);
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_tipslayout);

		emptyView = inflater.inflate(R.layout.app_view_loading_nodata, null);
		ImageView ivImg = (ImageView) emptyView.findViewById(R.id.iv_load_faile);
		TextView tvText = (TextView) emptyView.findViewById(R.id.tv_loading_wrong);
		ivImg.setBackgroundResource(R.drawable.app_img_default_nodata);
		tvText.setText(getString(R.string.app_circle_rob_sofa));
	}

	private void initInputPan() {
		inputPan.setOnResizeListener(this);
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
		// Result of a send (background case 17). arg1 holds the server code: code 1 runs the
		// success path, and any other code shows the server message and re-enables sending.
		case 1:
			if (activity != null) {
				switch (msg.arg1) {
				case 1:
					inputPan.closeEmotionPanel();
					resetInput();
					scrollToNewComment((CommentResult) msg.obj);
					inputPan.clearComment();
					ToastUtils.show(getString(R.string.app_circle_send_success));
					inputPan.closeEmotionPanel();
					broadcastCommentSucceed();
					// Announces a finished task of type 5 to other receivers in the app, separate
					// from the comment-succeeded broadcast just above.
					Intent in = new Intent("com.zenvoza.platform.action_task_done");
					in.putExtra("taskType", 5);
					getActivity().sendBroadcast(in);
					break;
				default:
					showToast(((CommentResult) msg.obj).getMessage() + "");
					inputPan.restoreSendButton();
					break;
				}
			}
			break;
		// Posted by case 17 on a null or unsuccessful response or an exception. The send button is
		// restored so the user can try again.
		case 2:
			ToastUtils.show(getString(R.string.app_circle_network_error));
			inputPan.restoreSendButton();
			break;
		case 3:
			// Replies for one floor have arrived. They are added to the shared comment data before
			// the group at that position is replaced, so the new group can find its comments.
			if (msg.obj != null && msg.obj instanceof ReplyListResult) {
				if (floorViewController != null) {
					ReplyListResult response = (ReplyListResult) msg.obj;
					floorViewController.addComments(response.getComments());
					floorViewController.replaceGroup(response.getPosition(), response.getCommentGroup());
				}
			}
			break;
		case 4:
			// Posted by case 18 when loading replies fails. obj is the id appended to a string
			// resource to build the view tag searched for here. When that view is found, the
			// expand hint is shown again so the user can retry.
			long lastid = (Long) msg.obj;
			View targetHideView = getView().findViewWithTag(getActivity().getString(R.string.app_circle_search_for_sub_floor_hide_view) + lastid);
			if (targetHideView != null) {
				floorViewController.showExpandHint(targetHideView);
			}
			break;
		// Shows the input pan and transition view and hides the tips scroll view.
		case 4097:
			inputPan.setVisibility(View.VISIBLE);
			transitionView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			break;
		case 4100:
			// With no rows loaded, the loading layout shows emptyView in state 3. The input stays
			// visible either way, so the first comment can still be written.
			if (getDataCount() == 0) {
				loadingLayout.setEmptyView(emptyView);
				loadingLayout.setState(3);
			}
			inputPan.setVisibility(View.VISIBLE);
			transitionView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void broadcastCommentSucceed() {
		Intent in = new Intent("com.kugou.game.action_circle_comment_succeed");
		in.putExtra("zoneId", circleId);
		getActivity().sendBroadcast(in);
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
		// Sends the like for a comment already updated locally in handleZan. Failures are only
		// logged and the local like state is not undone.
		case 16:
			final CommentInfo info = (CommentInfo) msg.obj;
			if (info != null) {
				try {
					LikeCommentTask likeTask = new LikeCommentTask();
					likeTask.likeComment(circleId, info.getCommentId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 17:
			Bundle bundle = (Bundle) msg.obj;
			if (bundle != null) {
				try {
					CommentTask task = new CommentTask();
					long replyId = bundle.getLong("replyId");
					String content = bundle.getString("content");
					CommentResult response = task.sendComment(circleId, replyId, content);
					// A null or unsuccessful response posts 2. An exception is logged and also
					// posts 2.
					if (response != null && response.isSuccess()) {
						// arg1 carries the server code, which handleUiMessage case 1 checks again
						// to pick the success or error path.
						Message message = obtainUiMessage();
						message.what = 1;
						message.arg1 = response.getCode();
						message.obj = response;
						sendUiMessage(message);
					} else {
						sendEmptyUiMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendEmptyUiMessage(2);
				}
			}
			break;
		case 18:
			// Loads more replies for one floor. On success the break skips the failure steps
			// below. On a failed response or an exception the code shows a network toast, posts UI
			// case 4 with the reply id, and sets the floor's hidden state at that position to 1.
			Bundle bundle0 = (Bundle) msg.obj;
			if (bundle0 != null) {
				try {
					ReplyListTask task = new ReplyListTask();
					ReplyListResult response = task.loadReplies(bundle0.getInt("position"), circleId, bundle0.getLong("replyid"),
							bundle0.getLong("lastid"));
					if (response != null && response.isSuccess()) {
						Message message = obtainUiMessage();
						message.obj = response;
						message.what = 3;
						sendUiMessage(message);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtils.show(getString(R.string.app_circle_network_error));
				Message message = obtainUiMessage();
				message.obj = bundle0.getLong("replyid");
				message.what = 4;
				sendUiMessage(message);
				floorViewController.setHiddenState(bundle0.getInt("position"), 1);
			}
			break;
		// A success toast needs both isSuccess and status 1. Any other response shows the server's
		// own message, while a null result or an exception shows the generic failure text.
		case 19: {
			long replyId = (Long) msg.obj;
			int reportType = msg.arg1;
			try {
				ReportTask reportTask = new ReportTask();
				ReportResult reportResult = reportTask.report(replyId, reportType);
				if (reportResult != null) {
					if (reportResult.isSuccess() && reportResult.getStatus() == 1) {
						ToastUtils.show(getString(R.string.app_circle_report_success));
					} else {
						ToastUtils.show(reportResult.getMessage());
					}
				} else {
					ToastUtils.show(getString(R.string.app_circle_report_failed));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(getString(R.string.app_circle_report_failed));
			}
		}
			break;
		}
	}

	/**
	 * Puts the input back into plain-comment mode. A null tag makes onSend send replyId 0, and
	 * replyCommentId 0 lets onItemClick act on taps again.
	 */
	private void resetInput() {
		inputPan.setCommentHint(getString(R.string.app_circle_say_something));
		replyCommentId = 0;
		inputPan.restoreSendButton();
		inputPan.setTag(null);
	}

	/**
	 * The hint stays empty when the author has no nickname. The CommentInfo stored as the pan's
	 * tag is what onSend later reads to get the reply target id.
	 */
	private void prepareReply(CommentInfo info) {
		if (info != null) {
			String hint = "";
			if (info.getUser() != null && !TextUtils.isEmpty(info.getUser().getNickName())) {
				hint = getString(R.string.app_circle_reply) + info.getUser().getNickName();
			}
			inputPan.setCommentHint(hint);
			replyCommentId = info.getCommentId();
			inputPan.setTag(info);
			inputPan.restoreSendButton();
		}
	}

	/**
	 * Adds the new comment to the shared data before adding its group to the adapter, so the new
	 * row can resolve its comments. The selection is delayed 100 ms so the list handles the added
	 * group before it scrolls to the returned position.
	 */
	private void scrollToNewComment(CommentResult response) {
		if (response != null) {
			if (floorViewController != null) {
				floorViewController.addComment(response.getComment());
				final int position = adapter.addGroup(response.getCommentGroup());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(position);
					}
				}, 100);
			}
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the bundle with keys replyId and content to background case 17 and switches the pan to
	 * its sending state. That state ends through resetInput on success or restoreSendButton on
	 * failure.
	 */
	private void submitComment(Bundle bundle) {
		Message msg = obtainBackgroundMessage();
		msg.what = 17;
		msg.obj = bundle;
		sendBackgroundMessage(msg);
		inputPan.showSendingState();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.app_fragment_circle_comment;
	}

	@Override
	public void addBroadcastActions(ArrayList<String> actions) {
		super.addBroadcastActions(actions);
		actions.add("com.zenlanor.sdk.action_user_login_success");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// On login, the list is refreshed and a comment typed while logged out is sent.
		// pendingBundle is cleared straight after, so a later login broadcast cannot send it
		// again.
		if ("com.zenlanor.sdk.action_user_login_success".equals(action)) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (pendingBundle != null) {
				submitComment(pendingBundle);
				pendingBundle = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each clickable view carries its CommentInfo as a tag, set either by the adapter or by
		// showOperateDialog. Reply, copy and report each read their own button's tag.
		if (v.getId() == R.id.ll_top_left) {
			CommentInfo info = (CommentInfo) v.getTag();
			onTopLeftClick(info);
		} else if (v.getId() == R.id.layout_zan) {
			final CommentInfo commentInfo = (CommentInfo) v.getTag();
			handleZan(v, commentInfo);

		} else if (v.getId() == R.id.btn_reply) {
			selectedComment = (CommentInfo) v.getTag();
			handleReply(selectedComment);
		} else if (v.getId() == R.id.btn_copy) {
			selectedComment = (CommentInfo) v.getTag();
			copyComment(selectedComment);
		} else if (v.getId() == R.id.btn_report) {
			reportComment = (CommentInfo) v.getTag();
			handleReport(reportComment);
		} else if (v.getId() == R.id.btn_cancel) {
			operateDialog.dismiss();
		}
	}

	/**
	 * A logged-out user gets a toast and the login screen, and the report is not resumed after
	 * login. A logged-in user cannot report their own comment. Otherwise the report dialog opens
	 * for this comment id.
	 */
	private void handleReport(CommentInfo info) {
		if (!AccountManager.isLogin()) {
			pendingReportTime = System.currentTimeMillis();
			ToastUtils.show(getString(R.string.app_circle_login_and_report));
			Intent loginIntent = AppUtils.getLoginIntent(getActivity());
			getActivity().startActivity(loginIntent);
			if (operateDialog != null) {
				operateDialog.dismiss();
			}
		} else {
			if (operateDialog != null) {
				operateDialog.dismiss();
			}
			if (info != null) {
				if (AccountManager.isLogin() && info.getUser() != null
						&& AccountManager.getUserId().equals(info.getUser().getUserId())) {
					ToastUtils.show(getString(R.string.app_circle_cannot_report_yourself));
					if (operateDialog != null) {
						operateDialog.dismiss();
					}
				} else {
					showReportDialog(info.getCommentId());
				}
			}
		}
	}

	/**
	 * Follows the same login and own-comment checks as handleReport, then opens the input in reply
	 * mode for this comment.
	 */
	private void handleReply(CommentInfo info) {
		if (!AccountManager.isLogin()) {
			pendingReplyTime = System.currentTimeMillis();
			Intent loginIntent = AppUtils.getLoginIntent(getActivity());
			getActivity().startActivity(loginIntent);
			ToastUtils.show(getString(R.string.app_circle_login_and_comment));
			if (operateDialog != null) {
				operateDialog.dismiss();
			}
		} else {
			if (operateDialog != null) {
				operateDialog.dismiss();
			}
			if (info != null) {
				if (AccountManager.isLogin() && info.getUser() != null
						&& AccountManager.getUserId().equals(info.getUser().getUserId())) {
					ToastUtils.show(getString(R.string.app_circle_cannot_reply_yourself));
					if (operateDialog != null) {
						operateDialog.dismiss();
					}
				} else {
					showReplyInput(info);
				}
			}
		}
	}

	/**
	 * Dismisses the operate dialog first, then copies the comment text to the clipboard and
	 * confirms with a toast.
	 */
	private void copyComment(CommentInfo info) {
		if (operateDialog != null) {
			operateDialog.dismiss();
		}
		if (info != null) {
			AppUtils.copyToClipboard(getActivity(), info.getContent());
			ToastUtils.show(getString(R.string.app_circle_has_copy_comment));
		}

	}

	/**
	 * isDing 1 means this comment is already liked, so a second like only shows a toast. Otherwise
	 * the like is applied locally first: animation, isDing set to 1, count +1 (for example 7
	 * becomes 8), and the id cached under the current user. The network call then runs through
	 * background case 16.
	 */
	private void handleZan(View v, final CommentInfo commentInfo) {
		if (commentInfo != null) {
			if (commentInfo.getIsDing() == 1) {
				ToastUtils.show(getString(R.string.app_circle_praise_one_enough));
			} else {
				listAdapter.notifyDataSetChanged();
				v.startAnimation(zanAnimation);
				commentInfo.setIsDing(1);
				commentInfo.setPraiseNum(commentInfo.getPraiseNum() + 1);
				CircleInfoCache.getInstance().addPraisedComment(AccountManager.getUserId(), commentInfo.getCommentId());
				Message message = obtainBackgroundMessage();
				message.what = 16;
				message.obj = commentInfo;
				message.sendToTarget();
			}
		}
	}

	/**
	 * Opens the input before prepareReply sets the hint, tag and reply id.
	 */
	private void showReplyInput(CommentInfo info) {
		if (info != null) {
			inputPan.openCommentInput();
			prepareReply(info);
		}
	}

	private void onTopLeftClick(CommentInfo info) {
	}

	@Override
	protected BaseListAdapter<CommentGroup> createAdapter() {
		adapter = new CommentListAdapter(getActivity(), listView, this, this);
		floorViewController = adapter.getCommentData();
		return adapter;
	}

	/**
	 * Requests page `page` with the id of the last comment in the last loaded row, or 0 when the
	 * adapter or floor data is not ready yet. Hot groups come before new groups, and their sizes
	 * are passed to the adapter. A failed response or an exception returns null, and the floor
	 * data is then left unchanged.
	 */
	@Override
	protected ArrayList<CommentGroup> loadData() {
		try {
			CommentListTask task = new CommentListTask();
			long lastCommentId = 0;
			if (adapter != null && floorViewController != null) {
				lastCommentId = floorViewController.getLastCommentId(adapter.getCount() - 1);
			}
			CommentListResult response = task.loadComments(page, circleId, lastCommentId, 3);
			if (response != null && response.isSuccess()) {
				floorViewController.addComments(response.getComments());
				floorViewController.getHiddenState(response.getFloorStates());
				adapter.setHotCount(response.getHotList() == null ? 0 : response.getHotList().size());
				adapter.setNewCount(response.getNewList() == null ? 0 : response.getNewList().size());
				ArrayList<CommentGroup> list = new ArrayList<CommentGroup>();
				if (response.getHotList() != null) {
					list.addAll(response.getHotList());
				}
				if (response.getNewList() != null) {
					list.addAll(response.getNewList());
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks background case 18 to load more replies for one floor. replyid is the floor's last
	 * comment id and lastid is the sub-floor comment id at subPosition.
	 */
	@Override
	public void onExpand(int position, int subPosition) {
		if (floorViewController != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putLong("replyid", floorViewController.getLastCommentId(position));
			bundle.putLong("lastid", floorViewController.getSubFloorCommentId(position, subPosition));
			Message msg = obtainBackgroundMessage();
			msg.what = 18;
			msg.obj = bundle;
			sendBackgroundMessage(msg);
		}
	}

	/**
	 * While a reply is in progress (replyCommentId > 0), any tap only cancels it. Otherwise a tap
	 * on the reply button opens the reply input, and a tap elsewhere opens the operate dialog and
	 * records the position.
	 */
	@Override
	public void onItemClick(int position, int groundPos, boolean isButton) {
		long id = floorViewController.getSubFloorCommentId(position, groundPos);
		CommentInfo info = floorViewController.getComment(id);
		if (replyCommentId > 0) {
			resetInput();
			inputPan.closeEmotionPanel();
		} else if (isButton) {
			showReplyInput(info);
		} else {
			showOperateDialog(info);
			expandedPositions.add(position);
		}
	}

	/**
	 * The dialog and its four buttons are built once, with this fragment as their click listener.
	 * The three action buttons are re-tagged with the current comment on every call. The dialog is
	 * only shown when the adapter exists.
	 */
	private void showOperateDialog(CommentInfo info) {
		if (activity != null) {
			if (operateDialog == null) {
				operateDialog = new Dialog(getActivity(), R.style.AppDialogBottomInAndOut);
				operateDialog.getWindow().setGravity(Gravity.BOTTOM);
				operateDialog.setContentView(R.layout.app_dialog_circle_comment_choose_operate);
				operateDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;

				replyButton = (Button) operateDialog.findViewById(R.id.btn_reply);
				replyButton.setOnClickListener(this);

				copyButton = (Button) operateDialog.findViewById(R.id.btn_copy);
				copyButton.setOnClickListener(this);

				reportButton = (Button) operateDialog.findViewById(R.id.btn_report);
				reportButton.setOnClickListener(this);

				cancelButton = (Button) operateDialog.findViewById(R.id.btn_cancel);
				cancelButton.setOnClickListener(this);

			}
			if (adapter != null) {
				replyButton.setTag(info);
				copyButton.setTag(info);
				reportButton.setTag(info);
				operateDialog.show();
			}
		}
	}

	/**
	 * Posts background case 19 with the comment id and chosen type only when checkReport accepts
	 * them. Otherwise the dialog stays open.
	 */
	private void showReportDialog(final long mCommentId) {
		final ReportDialog reportDialog = new ReportDialog(getActivity());
		reportDialog.setListener(new ReportDialogListener() {
			@Override
			public void onConfirm(View v) {
				int type = reportDialog.getReportType();
				if (reportDialog.checkReport(mCommentId, type)) {
					Message msg = obtainBackgroundMessage();
					msg.what = 19;
					msg.obj = mCommentId;
					msg.arg1 = type;
					sendBackgroundMessage(msg);
					reportDialog.dismiss();
				}
			}
		});
		reportDialog.show();
	}

	/**
	 * Checks in this order: network, then non-blank content, then login. replyId is the tagged
	 * comment's id in reply mode, otherwise 0. When logged out, the bundle is kept in
	 * pendingBundle and the login screen opens, and onReceive sends it after a successful login.
	 */
	@Override
	public void onSend(String content) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(getString(R.string.app_circle_send_failed));
		} else {
			Bundle bundle = new Bundle();
			long replyId = 0;
			if (AppUtils.isBlank(content)) {
				ToastUtils.show(R.string.app_circle_input_content);
			} else {
				CommentInfo currentReplyInfo = (CommentInfo) inputPan.getTag();
				if (currentReplyInfo != null && currentReplyInfo instanceof CommentInfo) {
					replyId = currentReplyInfo.getCommentId();
				}
				bundle.putLong("replyId", replyId);
				bundle.putString("content", content);
				if (!AccountManager.isLogin()) {
					pendingCommentTime = System.currentTimeMillis();
					Intent loginIntent = AppUtils.getLoginIntent(getActivity());
					getActivity().startActivity(loginIntent);
					ToastUtils.show(getString(R.string.app_circle_login_and_comment));
					pendingBundle = bundle;
				} else {
					submitComment(bundle);
				}
			}
		}
	}

}
