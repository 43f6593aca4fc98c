/*
 * Launches app screens. Each open method takes the activity currently on top from ActivityStack,
 * builds an explicit Intent to one target activity with its parameters stored as extras, and
 * starts it from that activity. When ActivityStack reports no current activity, the open methods
 * return without doing anything, so such calls are silently dropped. dispatchJump maps the numeric
 * type of a JumpData payload to one of these methods, parsing its string id into int or long where
 * the target needs it. The extra key strings written here must match the ones each target activity
 * reads, and nothing checks them at compile time.
 */
package com.zenvoza.platform.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.activity.BindIdActivity;
import com.zenvoza.platform.ui.activity.BindPhoneActivity;
import com.zenvoza.platform.ui.activity.ChangePwdActivity;
import com.zenvoza.platform.ui.activity.ChargeActivity;
import com.zenvoza.platform.ui.activity.CircleCommentActivity;
import com.zenvoza.platform.ui.activity.CircleDetailActivity;
import com.zenvoza.platform.ui.activity.CirclePornDetailActivity;
import com.zenvoza.platform.ui.activity.ClassifyGameListActivity;
import com.zenvoza.platform.ui.activity.ClassifyListActivity;
import com.zenvoza.platform.ui.activity.ComplainGameActivity;
import com.zenvoza.platform.ui.activity.ComplainUserActivity;
import com.zenvoza.platform.ui.activity.DownloadManagerActivity;
import com.zenvoza.platform.ui.activity.FansListActivity;
import com.zenvoza.platform.ui.activity.FindPwdActivity;
import com.zenvoza.platform.ui.activity.ForumPostAndCommentActivity;
import com.zenvoza.platform.ui.activity.ForumPostDetailActivity;
import com.zenvoza.platform.ui.activity.ForumReplyActivity;
import com.zenvoza.platform.ui.activity.ForumSectionListActivity;
import com.zenvoza.platform.ui.activity.ForumSectionMoreListActivity;
import com.zenvoza.platform.ui.activity.GameCommentActivity;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameReplyListActivity;
import com.zenvoza.platform.ui.activity.GameTopicListActivity;
import com.zenvoza.platform.ui.activity.GameUpdateManagerActivity;
import com.zenvoza.platform.ui.activity.GameWebActivity;
import com.zenvoza.platform.ui.activity.GiftListActivity;
import com.zenvoza.platform.ui.activity.GoodCommentActivity;
import com.zenvoza.platform.ui.activity.ImagePreviewActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.ModuleGameListActivity;
import com.zenvoza.platform.ui.activity.MsgCenterActivity;
import com.zenvoza.platform.ui.activity.MsgCenterSettingActivity;
import com.zenvoza.platform.ui.activity.MyHomePageActivity;
import com.zenvoza.platform.ui.activity.MyHomeRelatedActivity;
import com.zenvoza.platform.ui.activity.PersonalCareListActivity;
import com.zenvoza.platform.ui.activity.PersonalHomePageActivity;
import com.zenvoza.platform.ui.activity.PointExchangeActivity;
import com.zenvoza.platform.ui.activity.PointRecordActivity;
import com.zenvoza.platform.ui.activity.PointTaskActivity;
import com.zenvoza.platform.ui.activity.RecommendPlayerListActivity;
import com.zenvoza.platform.ui.activity.RegisterActivity;
import com.zenvoza.platform.ui.activity.RegisterByPhoneActivity;
import com.zenvoza.platform.ui.activity.SearchSectionActivity;
import com.zenvoza.platform.ui.activity.SectionManagerListActivity;
import com.zenvoza.platform.ui.activity.SectionTopicListActivity;
import com.zenvoza.platform.ui.activity.SettingActivity;
import com.zenvoza.platform.ui.activity.SuggestionActivity;
import com.zenvoza.platform.ui.activity.TagGameListActivity;
import com.zenvoza.platform.ui.activity.TopicGameListActivity;
import com.zenvoza.platform.ui.activity.UnbindPhoneActivity;
import com.zenvoza.platform.ui.widgets.player.GameVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no state; each call reads ActivityStack afresh, so the launching
 * activity is whichever one is current at call time.
 */
public class Navigator {

	/**
	 * 消息分发跳转
	 * 
	 * @param data
	 */
	public static void dispatchJump(JumpData data) {
		// A null payload is ignored without the toast that the default branch shows for unknown
		// types.
		if (data == null) {
			return;
		}

		// Each case reads only the fields it needs: id, parentId, name, url or appData. Types 0,
		// 902 and 2202 break out without navigating, and any type not listed falls to the default
		// branch.
		switch (data.getType()) {
		// 不做跳转的类型
		case 0:
		case 902:
			break;
		// 游戏
		// 打开指定游戏详情
		case 2000:
			// The detail page opened this way always starts on tab 0.
			openGameDetailDefault(data.getId(),
					data.getName() == null ? "" : data.getName());
			break;
		// 游戏评论回复列表(游戏详情页面)
		case 2001:
			// parentId is passed as the game id and id as the comment id, so for type 2001 the
			// payload's parentId must hold the game.
			openGameReplyList(data.getParentId(), data.getId());
			break;
		// 打开游戏专题活动
		case 2100:
			openTopicGameList(data.getId());
			break;
		// 游戏专题列表
		case 2101:
			openGameTopicList();
			break;
		// 打开游戏模块
		case 2200:
			// Integer.valueOf throws NumberFormatException for a null or non-integer id, and
			// nothing in this switch catches it, so the exception leaves dispatchJump; for example
			// an id of "12" opens module 12, while "abc" throws.
			openModuleGameList(Integer.valueOf(data.getId()), data.getName());
			break;
		// 打开游戏标签
		case 2201:
			// openTagGameList takes a whole tag object, so one is built from the payload; the id
			// gets the same integer parsing and exception behaviour as type 2200.
			TagItem tag = new TagItem();
			tag.setTagId(Integer.valueOf(data.getId()));
			tag.setTag(data.getName());
			openTagGameList(tag);
			break;
		// 不做跳转
		case 2202:
			break;
		// 内置浏览器打开
		case 1:
			// The url is passed on unchecked; openGameWeb stores whatever it receives, null
			// included, under web_url.
			openGameWeb(data.getUrl());
			break;
		// 解析应用信息并开始下载
		case 2:
			try {
				// Parse and download failures are logged and the user is shown a toast.
				DownloadHelper.startDownload(AppInfo.parseApp(data.getAppData()));
			} catch (Exception e) {
				// The catch takes every Exception subtype, so case 2 is the only branch here whose
				// parsing failure cannot escape dispatchJump.
				e.printStackTrace();
				ToastUtils.showToast("下载失败");
			}
			break;
		// 打开游戏视频播放页
		case 3:
			openGameVideo(data.getUrl());
			break;
		// 打开礼包列表
		case 2203:
			openGiftList(0);
			break;
		case 2204:
			// 打开游戏分类列表页
			openClassifyList();
			break;
		// 跳转主页Tab 2
		case 6003:
			// Type 902 is handled at the top as a no-op, so main tab 2 is reached only through
			// 6003.
			openMainTab(2, null);
			break;
		// 跳转主页Tab 0
		case 900:
			openMainTab(0, null);
			break;
		// 跳转主页Tab 1
		case 901:
			openMainTab(1, null);
			break;
		// 跳转主页Tab 3
		case 903:
			openMainTab(3, null);
			break;
		// 跳转主页Tab 4
		case 904:
			openMainTab(4, null);
			break;
		// 圈子相关
		// 打开指定圈子详情
		case 4000:
			// Long.parseLong throws NumberFormatException for a null or non-numeric id, which
			// propagates out of dispatchJump; the same holds for types 4001 and 4002.
			openCircleDetail((Long.parseLong(data.getId())));
			break;
		// 打开指定性圈子详情
		case 4001:
			openCirclePornDetail((Long.parseLong(data.getId())));
			break;
		// 圈子评论
		case 4002:
			openCircleComment((Long.parseLong(data.getId())));
			break;

		// 论坛相关
		// 论坛帖子详情
		case 3000:
			// parentId carries the section id and id the post id; openForumPostDetail shows a
			// toast and does not navigate if either is empty.
			openForumPostDetail(data.getParentId(), data.getId());
			break;
		// 论坛楼中楼评论（论坛帖子详情页）
		case 3001:
			// Here parentId is the post id and id the comment id, so parentId means a different
			// thing depending on the type.
			openForumReply(data.getParentId(), data.getId());
			break;
		// 论坛版块列表
		case 3100:
			openForumSectionList();
			break;
		// 指定论坛版块专题列表（论坛帖子列表页）
		case 3101:
			openSectionTopicList(data.getId());
			break;

		// 用户相关
		// 指定粉丝列表
		case 1000:
			openFansList(data.getId());
			break;
		// 指定用户主页
		case 1001:
			openPersonalHome(data.getId());
			break;
		// 消息中心
		case 1100:
			// Message center types 1100 to 1103 select tab index 0 to 3 in order; for example 1102
			// opens tab 2.
			openMsgCenter(0);
			break;
		// 消息中心 tab 1
		case 1101:
			openMsgCenter(1);
			break;
		// 消息中心 tab 2
		case 1102:
			openMsgCenter(2);
			break;
		// 消息中心 tab 3
		case 1103:
			openMsgCenter(3);
			break;

		// 其他
		// 推荐游戏高手
		case 1200:
			openRecommendPlayers();
			break;
		
		// 积分任务
		case 6000:
			openPointTask();
			break;
		
		// 积分兑换
		case 6001:
			openPointExchange();
			break;
		
		// 积分记录
		case 6002:
			openPointRecord();
			break;

		default:
			// Unknown types only show a toast; they neither throw nor navigate.
			ToastUtils.showToast("不支持的跳转类型");
			break;
		}
	}

	/** 打开主activity指定tab */
	public static void openMainTab(int tabId, Bundle extrasBundle) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
			// above it are finished instead of another MainActivity being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", tabId);
			// extrasBundle is merged after tabId is set, so a tabId key inside it replaces the
			// argument; for example openMainTab(1, b) with b holding tabId 3 delivers 3.
			if (extrasBundle != null) {
				intent.putExtras(extrasBundle);
			}
			currActivity.startActivity(intent);
		}
	}

	/** 打开登录界面 */
	public static void openLogin() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			// openComplainGame also lands here when no user is signed in.
			Intent intent = new Intent(currActivity, LoginActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/** 打开注册界面 */
	public static void openRegister() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, RegisterActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/** 打开手机号注册界面 */
	public static void openRegisterByPhone() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					RegisterByPhoneActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/** 打开找回密码界面 */
	public static void openFindPwd(String userName) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, FindPwdActivity.class);
			// userName is stored as given, null included.
			intent.putExtra("KEY_USER_NAME", userName);
			currActivity.startActivity(intent);
		}
	}

	/** 打开充值界面 */
	public static void openCharge() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ChargeActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏详情界面
	 *
	 * @param appId
	 * @param appName
	 * @param tabIndex
	 */
	public static void openGameDetail(String appId, String appName, int tabIndex) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameDetailActivity.class);
			intent.putExtra("appId", appId);
			// A null appName becomes an empty title, so this extra is never null.
			intent.putExtra("title",
					appName == null ? "" : appName);
			// tabIndex is stored without any range check.
			intent.putExtra("tabIndex",
					tabIndex);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏详情页（默认tab 0）
	 */
	public static void openGameDetailDefault(String appId, String appName) {
		// dispatchJump type 2000 enters here; this is openGameDetail with tabIndex fixed at 0.
		openGameDetail(appId, appName, 0);
	}

	/**
	 * 打开游戏视频播放页面
	 * 
	 * @param url
	 */
	public static void openGameVideo(String url) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameVideoActivity.class);
			intent.putExtra("url", url);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏网页
	 * 
	 * @param url
	 *            网页地址
	 */
	public static void openGameWeb(String url) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameWebActivity.class);
			Bundle bundle = new Bundle();
			// The url travels in a Bundle merged into the intent, which ends up as the same
			// web_url string extra that putExtra would write.
			bundle.putString("web_url", url);
			intent.putExtras(bundle);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开指定用户的个人主页
	 **/
	public static void openPersonalHome(String userId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		// Example: userId "" or the signed-in user's own id goes to openMyHome(false); any other
		// non-empty id opens PersonalHomePageActivity. If UserSession.getUserId() returns null,
		// equals is false and every non-empty id takes the other-user branch.
		if (currActivity != null) {
			// userId为空或与当前登录用户相同时，打开当前登录用户主页
			if (!TextUtils.isEmpty(userId)
					&& !userId.equals(UserSession.getUserId())) {
				Intent intent = new Intent(currActivity, PersonalHomePageActivity.class);
				intent.putExtra("userId", userId);
				currActivity.startActivity(intent);
			} else {
				// openMyHome repeats the current-activity lookup, and on this path the red dot
				// flag is always false.
				openMyHome(false);
			}
		}
	}

	/**
	 * 打开当前登录者的个人主页
	 * 
	 * @param showRed
	 *            是否显示红点
	 */
	public static void openMyHome(boolean showRed) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, MyHomePageActivity.class);
			intent.putExtra("key_is_show_red_dot", showRed);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开指定用户的粉丝列表
	 * 
	 * @param fanId
	 *            所属用户id
	 */
	public static void openFansList(String fanId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, FansListActivity.class);
			// The user id goes under key fuid, the same key openPersonalCare writes for its list
			// page.
			intent.putExtra("fuid", fanId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开指定用户的关注列表
	 * 
	 * @param fuid
	 *            所属用户id
	 */
	public static void openPersonalCare(String fuid) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					PersonalCareListActivity.class);
			intent.putExtra("fuid", fuid);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏评论界面
	 * 
	 * @param app
	 *            游戏
	 * @param rating
	 *            预设评分
	 * @param gameCommentInfo
	 *            游戏评论
	 */
	public static void openGameComment(AppInfo app, float rating,
			GameComment gameCommentInfo) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameCommentActivity.class);
			// AppInfo and GameComment go in as object extras, so they must be Parcelable or
			// Serializable for these putExtra overloads to compile; the rating is a float under
			// key mark.
			intent.putExtra("appInfo", app);
			intent.putExtra("mark", rating);
			intent.putExtra("gameCommentInfo",
					gameCommentInfo);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开论坛帖子详情
	 * 
	 * @param gid
	 *            版块id
	 * @param topicId
	 *            帖子id
	 */
	public static void openForumPostDetail(String gid, String topicId) {
		// Both ids are checked before the activity lookup, so empty input shows a toast even when
		// no activity is current, and nothing is started.
		if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(topicId)) {
			ToastUtils.showToast("参数异常");
			return;
		}
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					ForumPostDetailActivity.class);
			intent.putExtra("gid", gid);
			intent.putExtra("topicId", topicId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开论坛发帖界面
	 * 
	 * @param gid
	 *            帖子所属版块id
	 * @param topicId
	 *            帖子id
	 */
	public static void openForumPostAndComment(String gid, String topicId) {
		// Only gid is required; topicId may be null or empty and is stored as given.
		if (TextUtils.isEmpty(gid)) {
			ToastUtils.showToast("参数异常");
			return;
		}
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					ForumPostAndCommentActivity.class);
			intent.putExtra("gid", gid);
			intent.putExtra("topicId",
					topicId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏投诉界面
	 * 
	 * @param appInfo
	 *            游戏信息
	 */
	public static void openComplainGame(AppInfo appInfo) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			// The login check runs only when an activity is current; with no signed-in user the
			// complaint screen is not opened and openLogin runs instead.
			if (UserSession.getCurrentUser() == null) {
				openLogin();
			} else {
				Intent intent = new Intent(currActivity,
						ComplainGameActivity.class);
				intent.putExtra("appInfo",
						appInfo);
				currActivity.startActivity(intent);
			}
		}
	}

	/**
	 * 打开消息中心
	 * 
	 * @param tabIndex
	 *            默认tab index
	 */
	public static void openMsgCenter(int tabIndex) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, MsgCenterActivity.class);
			intent.putExtra("tabIndex",
					tabIndex);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开标签-游戏列表
	 * 
	 * @param tag
	 *            标签
	 */
	public static void openTagGameList(TagItem tag) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, TagGameListActivity.class);
			intent.putExtra("TagInfo", tag);
			currActivity.startActivity(intent);
		}
	}

	/** 打开推荐玩家 */
	public static void openRecommendPlayers() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					RecommendPlayerListActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/** 打开游戏专题页面 */
	public static void openGameTopicList() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameTopicListActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开指定专题游戏列表页面
	 * 
	 * @param eventId
	 *            专题id
	 */
	public static void openTopicGameList(String eventId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, TopicGameListActivity.class);
			intent.putExtra("eventId", eventId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开回复详情列表
	 * 
	 * @param topicId 帖子id
	 * @param commentId 评论id
	 */
	public static void openForumReply(String topicId, String commentId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ForumReplyActivity.class);
			// Argument order is topic then comment, matching dispatchJump type 3001, which passes
			// parentId as the topic.
			intent.putExtra("topicId", topicId);
			intent.putExtra("commentId", commentId);
			currActivity.startActivity(intent);
		}
	}

	/** 打开礼包列表页面 */
	public static void openGiftList(int tab) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GiftListActivity.class);
			// The tab index goes under KEY_TAB; dispatchJump always passes 0.
			intent.putExtra("KEY_TAB", tab);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开模块游戏列表页面
	 * 
	 * @param typeId
	 *            模块id
	 * @param moduleName
	 *            模块name
	 */
	public static void openModuleGameList(int typeId, String moduleName) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					ModuleGameListActivity.class);
			// dispatchJump type 2200 reaches this with the id parsed to int and the name
			// unchanged, which may be null.
			intent.putExtra("typeId", typeId);
			intent.putExtra("moduleName",
					moduleName);
			currActivity.startActivity(intent);
		}
	}

	/** 打开论坛版块列表页面 */
	public static void openForumSectionList() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					ForumSectionListActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开论坛更多版块列表页面
	 * 
	 * @param typeId
	 *            更多分类ID
	 */
	public static void openForumSectionMoreList(int typeId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					ForumSectionMoreListActivity.class);
			// Key typeid is all lower case, unlike typeId in openModuleGameList; extra keys are
			// case-sensitive, so each receiver must read its own spelling.
			intent.putExtra("typeid",
					typeId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开论坛帖子列表页面
	 * 
	 * @param gid
	 *            帖子所属版块id
	 */
	public static void openSectionTopicList(String gid) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					SectionTopicListActivity.class);
			intent.putExtra("gid", gid);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开版块关注和贴主列表页面
	 * 
	 * @param postGroupInfo
	 *            圈子实体
	 */
	public static void openSectionManagerList(Group postGroupInfo) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					SectionManagerListActivity.class);
			intent.putExtra("postGroupInfo",
					postGroupInfo);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开搜索绑定圈子
	 */
	public static void openSearchSection() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					SearchSectionActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开举报用户(评论)页面
	 * 
	 * @param conType
	 *            举报内容类型
	 * @param targetUid
	 *            被举报人用户id
	 * @param nickname
	 *            对方昵称
	 * @param headIcon
	 *            对方头像
	 * @param content
	 *            被举报内容
	 * @param firstImg
	 *            第一张图片
	 * @param secondImg
	 *            第二张图片
	 * @param conid
	 *            举报内容id
	 * @param extData
	 *            扩展数据 如：圈子id
	 */
	public static void openComplainUser(int conType, String targetUid,
			String nickname, String headIcon, String content, String firstImg,
			String secondImg, String conid, String extData) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ComplainUserActivity.class);
			// Two keys differ from their parameter names: conid is written as conId and extData as
			// extId, so the receiver must use those keys.
			intent.putExtra("conType", conType);
			intent.putExtra("targetUid", targetUid);
			intent.putExtra("nickname", nickname);
			intent.putExtra("headIcon", headIcon);
			intent.putExtra("content", content);
			intent.putExtra("firstImg", firstImg);
			intent.putExtra("secondImg", secondImg);
			intent.putExtra("conId", conid);
			intent.putExtra("extId", extData);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 游戏评论回复列表
	 * 
	 * @param gameId
	 *            游戏id
	 * @param commentId
	 *            评论ID
	 */
	public static void openGameReplyList(String gameId, String commentId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameReplyListActivity.class);
			// gameId is stored under appId, the same key openGameDetail uses for the game id.
			intent.putExtra("appId", gameId);
			intent.putExtra("commentId", commentId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 消息中心设置
	 */
	public static void openMsgCenterSetting() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, MsgCenterSettingActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开设置界面
	 * 
	 */
	public static void openSettings() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, SettingActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开绑定手机界面
	 * 
	 */
	public static void openBindPhone() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, BindPhoneActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开已绑定手机界面
	 * 
	 */
	public static void openUnbindPhone() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, UnbindPhoneActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开下载管理界面
	 * 
	 */
	public static void openDownloadManager() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, DownloadManagerActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏更新管理界面
	 *
	 */
	public static void openGameUpdateManager() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, GameUpdateManagerActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 跳转图片浏览
	 * 
	 * @param previewList
	 *            图片列表
	 * @param currItem
	 *            当前图片索引
	 */
	public static void openImagePreview(List<ImageInfo> previewList,
			int currItem) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ImagePreviewActivity.class);
			Bundle bundle = new Bundle();
			// putParcelableArrayList needs an ArrayList, so the list is first copied into a new
			// one; a null previewList throws NullPointerException here, and currItem is stored
			// without a range check.
			bundle.putParcelableArrayList("IMAGE_INFOS", new ArrayList<>(previewList));
			bundle.putInt("CURRENT_ITEM", currItem);
			intent.putExtras(bundle);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开修改密码界面
	 * 
	 */
	public static void openChangePwd() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ChangePwdActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开圈子详情界面
	 * 
	 * @param circleId
	 *            圈子id
	 */
	public static void openCircleDetail(long circleId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, CircleDetailActivity.class);
			// Circle ids are long extras under key_circle_id, and all three circle screens here
			// share that key and type.
			intent.putExtra("key_circle_id", circleId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开性圈子详情界面
	 * 
	 * @param circleId
	 *            圈子id
	 */
	public static void openCirclePornDetail(long circleId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, CirclePornDetailActivity.class);
			intent.putExtra("key_circle_id", circleId);
			currActivity.startActivity(intent);
		}
	}
	
	/**
	 * 打开圈子评论界面
	 * 
	 * @param circleId
	 *            圈子id
	 */
	public static void openCircleComment(long circleId) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, CircleCommentActivity.class);
			intent.putExtra("key_circle_id", circleId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开我的相关列表
	 */
	public static void openMyHomeRelated(int type) {
		// Passing a null bundle means the intent carries no bundle extra at all.
		openMyHomeRelatedWith(type, null);
	}

	/**
	 * 打开我的相关列表
	 * 
	 * @param type          列表类型
	 */
	public static void openMyHomeRelatedWith(int type, Bundle bundle) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, MyHomeRelatedActivity.class);
			intent.putExtra("key_entry_related_type", type);
			if (bundle != null) {
				// Unlike openMainTab, the bundle is nested as one extra named bundle rather than
				// merged, so the receiver must read its keys from that inner Bundle.
				intent.putExtra("bundle", bundle);
			}
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 按分类打开我的相关列表（类型5）
	 * 
	 * @param classify 分类
	 */
	public static void openMyHomeClassify(int classify) {

			// No activity check here because openMyHomeRelatedWith does it; the list type is fixed
			// at 5 and the classify value sits in the nested bundle under classify.
			Bundle bundle = new Bundle();
			bundle.putInt("classify", classify);
			Navigator.openMyHomeRelatedWith(5, bundle);

	}

	/**
	 * 打开意见反馈界面
	 */
	public static void openSuggestion() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, SuggestionActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开积分记录
	 */
	public static void openPointRecord() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, PointRecordActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开积分任务
	 */
	public static void openPointTask() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, PointTaskActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开积分兑换
	 */
	public static void openPointExchange() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, PointExchangeActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开绑定id界面
	 */
	public static void openBindId() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, BindIdActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开游戏分类界面
	 */
	public static void openClassifyList() {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ClassifyListActivity.class);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开分类游戏列表界面
	 * 
	 * @param classId
	 *            分类id
	 */
	public static void openClassifyGameList(int classId, String className) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity, ClassifyGameListActivity.class);
			intent.putExtra("className", className);
			intent.putExtra("classId", classId);
			currActivity.startActivity(intent);
		}
	}

	/**
	 * 打开好评界面
	 */
	public static void openGoodComment(String title) {
		Activity currActivity = ActivityStack.getInstance().getCurrentActivity();
		if (currActivity != null) {
			Intent intent = new Intent(currActivity,
					GoodCommentActivity.class);
			// The title goes under intent_key_title, a different key from the title key
			// openGameDetail writes.
			intent.putExtra("intent_key_title",title);
			currActivity.startActivity(intent);
		}
	}
}
