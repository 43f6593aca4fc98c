/*
 * Fills a game detail page from one AppInfo stored in the fragment arguments, then passes user
 * actions to a presenter and applies the presenter's callbacks. newPresenter reads the app id from
 * appInfo, so initData must have stored it first. bindAppInfo writes every section and can run
 * again through updateAppInfo. Gift taps mark a row as pending right away, and later callbacks
 * confirm or revert that row only if the position still holds the same gift id. showForumList and
 * showEvaluateList are public and each shows at most two items.
 */
package com.zenvoza.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.model.ServerInfo;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseMvpFragment;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.GameDetailDetailPresenter;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.adapter.ForumTopicSimpleAdapter;
import com.zenvoza.platform.ui.adapter.GameDetailGiftListAdapter;
import com.zenvoza.platform.ui.adapter.GameDetailRelativeListAdapter;
import com.zenvoza.platform.ui.adapter.GameDetailShortcupListAdapter;
import com.zenvoza.platform.ui.adapter.GameEvaluateListAdapter;
import com.zenvoza.platform.ui.adapter.GameEvaluateStyledAdapter;
import com.zenvoza.platform.ui.adapter.GameTagListAdapter;
import com.zenvoza.platform.ui.dialog.GiftDialog;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.stickynavlayout.CanListenScrollNestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Game detail tab: intro and tips, download info, open servers, tags, screenshots, gifts, and
 * short previews of forum topics and player comments. Related games are loaded, and comments and
 * gifts changed, through GameDetailDetailPresenter, which reports back through the CommentView
 * callbacks below.
 */
public class GameDetailDetailFragment extends BaseMvpFragment implements View.OnClickListener, GameEvaluateListAdapter.CommentActionListener,GameDetailDetailPresenter.CommentView {

    /**
     * Each tips section has a container that bindAppInfo hides when its text is empty, plus a
     * show-all label and a retract label that are handed to the matching ExpandTextView.
     */
    @BindView(R.id.ll_editor_tips) LinearLayout mLlEditorTips;
    @BindView(R.id.tv_show_all_editor_tips) TextView mTvShowAllEditorTips;
    @BindView(R.id.tv_retract_editor_tips) TextView mTvRetractEditorTips;
    @BindView(R.id.ll_developer_tips) LinearLayout mLlDeveloperTips;
    @BindView(R.id.tv_show_all_developer_tips) TextView mTvShowAllDeveloperTips;
    @BindView(R.id.tv_retract_developer_tips) TextView mTvRetractDeveloperTips;

    /**
     * Collapsed to 3 lines for the two tips and 5 lines for the brief introduction, as set up in
     * bindAppInfo.
     */
    @BindView(R.id.etv_editor_tips) ExpandTextView etvEditorTips;
    @BindView(R.id.etv_developer_tips) ExpandTextView etvDeveloperTips;
    @BindView(R.id.etv_brief_introduction) ExpandTextView etvBriefIntroduction;

    /*详情*/
    @BindView(R.id.ll_detail_info) LinearLayout mLlDetailInfo;
    @BindView(R.id.tv_download_count) TextView mTvDownloadCount;
    @BindView(R.id.tv_version) TextView mTvVersion;
    @BindView(R.id.tv_file_size) TextView mTvFileSize;
    @BindView(R.id.tv_update_time) TextView mTvUpdateTime;
    @BindView(R.id.ll_update) LinearLayout llUpdate;
    @BindView(R.id.etv_update) ExpandTextView etvUpdate;
    @BindView(R.id.tv_show_all_introduction) TextView tvShowAllIntroduction;
    @BindView(R.id.tv_retract_introduction) TextView tvRetractIntroduction;
    @BindView(R.id.tv_show_all_update) TextView tvShowAllUpdate;
    @BindView(R.id.tv_retract_update) TextView tvRetractUpdate;

    /**
     * The QQ row is hidden when the group text is empty, and tv_copy_qq copies that same text.
     */
    @BindView(R.id.tv_official_qq) TextView mTvOfficialQQ;
    @BindView(R.id.ll_official_qq) LinearLayout mLlOfficialQQ;
    @BindView(R.id.tv_copy_qq) TextView mTvCopyQQ;
    /**
     * Shown only by showAppList with a non-empty list and hidden by showLoadFailed; bindAppInfo
     * never changes it.
     */
    @BindView(R.id.ll_relative_games) LinearLayout mLllRelativeGames;
    @BindView(R.id.relative_game_recycler_view) RecyclerView mRelativeGameRecyclerView;
    @BindView(R.id.ll_gift) LinearLayout mLlGift;
    @BindView(R.id.recycler_view_gift) RecyclerView mRecyclerViewGift;
    @BindView(R.id.tv_more_gift) TextView mTvMoreGift;
    @BindView(R.id.ll_forum) LinearLayout mLlForum;
    @BindView(R.id.recycler_view_forum) RecyclerView mRecyclerViewForum;
    @BindView(R.id.tv_more_forum) TextView mTvMoreForm;
    @BindView(R.id.ll_evaluate) LinearLayout mLlEvaluate;
    /**
     * Holds the screenshots; bindAppInfo gives it a new adapter on every bind.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_evaluate) RecyclerView mRecyclerViewEvaluate;
    @BindView(R.id.tv_more_evaluate) TextView mTvMoreEvaluate;
    /**
     * Scrolled back to the top at the end of each bind.
     */
    @BindView(R.id.canlistenscroll_nestedscrollview) CanListenScrollNestedScrollView mCanlistenscrollNestedscrollview;

    /**
     * At most two servers are shown; layout_server2 is hidden when there is only one.
     */
    @BindView(R.id.layout_servers) LinearLayout mLayoutServers;
    @BindView(R.id.layout_server1) RelativeLayout mLayoutServer1;
    @BindView(R.id.tv_server_name1) TextView mTvServerName1;
    @BindView(R.id.tv_server1_time) TextView mTvServer1Time;
    @BindView(R.id.layout_server2) RelativeLayout mLayoutServer2;
    @BindView(R.id.tv_server_name2) TextView mTvServerName2;
    @BindView(R.id.tv_server2_time) TextView mTvServer2Time;

    @BindView(R.id.ll_brief_introduction) LinearLayout mLlBriefIntroduction;
    @BindView(R.id.game_tags_recycler_view) RecyclerView mGameTagsRecycleView;
    @BindView(R.id.view_update_divider) View viewUPdateDivider;
    @BindView(R.id.tv_complain) TextView mTvComplain;

    /**
     * Set by initData from the "appInfo" argument and replaced by updateAppInfo; every section and
     * click handler reads it.
     */
    private AppInfo appInfo;
    /**
     * Created on the first non-empty showEvaluateList and reused afterwards; onCommentAction and
     * refreshAfterAttitude read it.
     */
    private GameEvaluateStyledAdapter evaluateAdapter;
    private GameDetailDetailPresenter detailPresenter;

    /**
     * Stores the AppInfo under the key "appInfo", which initData reads and updateAppInfo
     * overwrites.
     */
    public static GameDetailDetailFragment newInstance(AppInfo appInfo) {
        GameDetailDetailFragment fragment = new GameDetailDetailFragment();
        Bundle b = new Bundle();
        b.putParcelable("appInfo", appInfo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * appInfo must already be set here. The app id is read once, so a later updateAppInfo does not
     * change which app the presenter uses.
     */
    public GameDetailDetailPresenter newPresenter() {
        detailPresenter = new GameDetailDetailPresenter(this, appInfo.getAppId());
        return detailPresenter;
    }

    /**
     * Views are prepared and filled from appInfo before the related games are requested, so the
     * presenter's callbacks find a bound layout.
     */
    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        setupRecyclerViews();
        bindAppInfo();
        detailPresenter.loadRelatedGames();
    }

    /**
     * The "more gifts" label is always hidden. Nested scrolling is turned off on the three lists
     * inside the scroll view so the page scrolls as one, and setHasFixedSize(false) lets their
     * sizes follow their contents.
     */
    private void setupRecyclerViews() {

        mTvMoreGift.setVisibility(View.GONE);

        mRecyclerViewEvaluate.setHasFixedSize(false);
        mRecyclerViewEvaluate.setNestedScrollingEnabled(false);
        mRecyclerViewForum.setHasFixedSize(false);
        mRecyclerViewForum.setNestedScrollingEnabled(false);
        mRecyclerViewGift.setHasFixedSize(false);
        mRecyclerViewGift.setNestedScrollingEnabled(false);
    }

    /**
     * Returns without changes while the activity is missing or finishing, the fragment is
     * detached, or views are not yet bound; this also covers an updateAppInfo that arrives before
     * the layout exists.
     */
    private void bindAppInfo() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || getView() == null
                || mTvOfficialQQ == null) return;

        mTvOfficialQQ.setText(appInfo.getQqGroup());
        mLlOfficialQQ.setVisibility(TextUtils.isEmpty(appInfo.getQqGroup()) ? View.GONE : View.VISIBLE);

        // With one server its name is shown without a prefix. With two or more, the first two get
        // the prefix string and anything after index 1 is not shown; for example, a list of three
        // shows entries 0 and 1 only.
        ArrayList<ServerInfo> serverList = appInfo.getServerList();
        if (serverList == null || serverList.size() == 0) {
            mLayoutServers.setVisibility(View.GONE);
        } else {
            mLayoutServers.setVisibility(View.VISIBLE);
            if (serverList.size() == 1) {
                mLayoutServer2.setVisibility(View.GONE);
                mTvServerName1.setText(serverList.get(0).getServerName());
                mTvServer1Time.setText(serverList.get(0).getDateTip());
            } else {
                mLayoutServer2.setVisibility(View.VISIBLE);
                mTvServerName1.setText("开服：" + serverList.get(0).getServerName());
                mTvServerName2.setText("开服：" + serverList.get(1).getServerName());
                mTvServer1Time.setText(serverList.get(0).getDateTip());
                mTvServer2Time.setText(serverList.get(1).getDateTip());
            }
        }

        // Status 1 or 2 shows the detail block and status 4 hides it. Any other value leaves the
        // block as it was, including the state from an earlier bind.
        if (appInfo.getStatus() == 1 || appInfo.getStatus() == 2) {
            mLlDetailInfo.setVisibility(View.VISIBLE);
        } else if (appInfo.getStatus() == 4) {
            mLlDetailInfo.setVisibility(View.GONE);
        }

        mLlDeveloperTips.setVisibility(TextUtils.isEmpty(appInfo.getDeveloperIntro()) ? View.GONE : View.VISIBLE);
        mLlEditorTips.setVisibility(TextUtils.isEmpty(appInfo.getAuthorIntro()) ? View.GONE : View.VISIBLE);

        // Each ExpandTextView is given its line limit and its own show-all and retract labels
        // before its text is set.
        etvDeveloperTips.setupExpand(3, mTvShowAllDeveloperTips, mTvRetractDeveloperTips);
        etvEditorTips.setupExpand(3, mTvShowAllEditorTips, mTvRetractEditorTips);
        etvBriefIntroduction.setupExpand(5, tvShowAllIntroduction, tvRetractIntroduction);


        // Appending "" turns a null intro into the String "null". The matching sections were
        // already hidden above when the value is null or empty.
        etvDeveloperTips.setText(Html.fromHtml(appInfo.getDeveloperIntro() + ""));
        etvEditorTips.setText(Html.fromHtml(appInfo.getAuthorIntro() + ""));
        etvBriefIntroduction.setText(Html.fromHtml(appInfo.getContent() + ""));
        mTvDownloadCount.setText(appInfo.getDownloads() + "人下载");
        mTvVersion.setText(appInfo.getVersionName());
        // CommonUtils.formatFileSize turns the raw size into display text.
        mTvFileSize.setText(CommonUtils.formatFileSize(appInfo.getSize()));
        mTvUpdateTime.setText(appInfo.getUpdateTime());
        // The update block and its divider share one emptiness test. Expand setup and text are
        // applied only when there is text, so a later bind with empty text leaves the old text
        // inside the hidden view.
        String updateIntro = appInfo.getUpdateIntro();
        llUpdate.setVisibility(TextUtils.isEmpty(updateIntro) ? View.GONE : View.VISIBLE);
        viewUPdateDivider.setVisibility(TextUtils.isEmpty(updateIntro) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(updateIntro)) {
            etvUpdate.setupExpand(5, tvShowAllUpdate, tvRetractUpdate);
            etvUpdate.setText(Html.fromHtml(updateIntro + ""));
        }

        // The tags are copied into a fresh adapter on each bind, and the list is hidden when there
        // are none.
        List<TagItem> tags = appInfo.getTagList();
        mGameTagsRecycleView.setVisibility(tags == null || tags.size() == 0 ? View.GONE: View.VISIBLE);
        if (tags != null && tags.size() > 0) {
            GameTagListAdapter adapter = new GameTagListAdapter();
            adapter.addItems(new ArrayList<>(tags));
            mGameTagsRecycleView.setAdapter(adapter);
        }

        // Tapping a screenshot opens the image preview on the whole screenshot list, starting at
        // the tapped position.
        GameDetailShortcupListAdapter shortcupListAdapter = new GameDetailShortcupListAdapter();
        shortcupListAdapter.addItems(appInfo.getScreenshots());
        shortcupListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Navigator.openImagePreview(shortcupListAdapter.getItems(), position);
            }
        });
        mRecyclerView.setAdapter(shortcupListAdapter);
        mCanlistenscrollNestedscrollview.smoothScrollTo(0, 0);
        // The "more" labels show counts taken from appInfo: the comment count, and the topic count
        // from getGroupInfo, which is 0 when group info is null.
        mTvMoreEvaluate.setText("更多(" + appInfo.getComments() + ")");
        mTvMoreEvaluate.setOnClickListener(this);

        int groupSize = 0;
        if (appInfo.getGroupInfo() != null) {
            groupSize = appInfo.getGroupInfo().getTopics();
        }
        mTvMoreForm.setText("更多(" + groupSize + ")");
        mTvMoreForm.setOnClickListener(this);

        // Rebuilds the gift list from appInfo, which replaces giftAdapter on every bind.
        showGiftList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_gamedetail_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Leaves appInfo unchanged (null on first creation) when the arguments or the parcelable
        // are missing.
        if (getArguments() == null || getArguments().getParcelable("appInfo") == null) {
            return;
        }
        appInfo = getArguments().getParcelable("appInfo");
    }

    /**
     * Presenter callback for loadRelatedGames. A null or empty list returns early and leaves the
     * section's visibility as it is; tapping a game opens its default detail page by id and title.
     */
    @Override
    public void showAppList(ArrayList<AppInfo> list) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || list == null || list.size() <= 0) return;

        mLllRelativeGames.setVisibility(View.VISIBLE);
        mRelativeGameRecyclerView.setVisibility(View.VISIBLE);
        GameDetailRelativeListAdapter adapter = new GameDetailRelativeListAdapter();
        adapter.addItems(list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                AppInfo item= (AppInfo) data;
                Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
            }
        });
        mRelativeGameRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoadFailed() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        mLllRelativeGames.setVisibility(View.GONE);
        mRelativeGameRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the shared loading dialog. removeComment and onDeleteFailed only dismiss it and leave
     * evaluateAdapter unchanged.
     */
    @Override
    public void showDeleting() {
        LoadingDialogHelper.getInstance().show("正在请求服务器...");
    }

    @Override
    public void removeComment(String s) {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onDeleteFailed() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void refreshAfterAttitude() {
        // Redraws the comment previews from their current items; it is skipped until
        // showEvaluateList has created the adapter.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || evaluateAdapter == null) return;
        evaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttitudeSucceeded(int position, Gift gift) {
        // A callback is applied only if the gift now at that position still has the same id. The
        // list may have been rebuilt while the request was pending, and an out-of-range position is
        // rejected.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()
                || position <= -1 || position >= giftAdapter.getItemCount()
                || gift == null || gift.getId() != ((Gift) giftAdapter.getItem(position)).getId()) return;
        // Stores the gift returned for that row, redraws, then opens GiftDialog with true as the
        // last flag, where onRevokeSucceeded passes false.
        giftAdapter.updateGift(position, gift);
        giftAdapter.notifyDataSetChanged();
        new GiftDialog(getActivity(), appInfo, gift, true).show();
    }

    @Override
    public void onAttitudeFailed(int position, int giftId) {
        // Same position and id check as onAttitudeSucceeded, but using the id that was passed in
        // because no gift comes back; ids of 0 or below are rejected.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()
                || position <= -1 || position >= giftAdapter.getItemCount() || giftId <= 0 || giftId != ((Gift) giftAdapter.getItem(position)).getId())
            return;

        // Puts the row back to state 4, the state whose tap calls submitAttitude again, so the
        // user can retry.
        Gift updateG = (Gift) giftAdapter.getItem(position);
        updateG.setState(4);
        giftAdapter.updateGift(position, updateG);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRevokeSucceeded(int position, Gift gift) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()
                || position <= -1 || position >= giftAdapter.getItemCount() || gift == null || gift.getId() != ((Gift) giftAdapter.getItem(position)).getId()) return;

        giftAdapter.updateGift(position, gift);
        giftAdapter.notifyDataSetChanged();
        // Broadcasts the updated gift before showing the dialog.
        sendGiftRefreshBroadcast(gift);
        new GiftDialog(getActivity(), appInfo, gift, false).show();
    }

    @Override
    public void onRevokeFailed(int position, int giftId) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()
                || position <= -1 || position >= giftAdapter.getItemCount() || giftId <= 0 || giftId != ((Gift) giftAdapter.getItem(position)).getId()) return;

        Gift updateG = (Gift) giftAdapter.getItem(position);
        // Puts the row back to state 1, the state whose tap calls revokeAttitude again, and
        // broadcasts that gift too.
        updateG.setState(1);

        giftAdapter.updateGift(position, updateG);
        giftAdapter.notifyDataSetChanged();
        sendGiftRefreshBroadcast(updateG);
    }

    @Override
    public void onGiftRefreshed(Gift data, String intent) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || giftAdapter == null) return;

        // Passes -1 instead of a row position, so matching the gift to a row is left to
        // GameDetailGiftListAdapter.updateGift.
        giftAdapter.updateGift(-1, data);
        giftAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_copy_qq, R.id.tv_more_forum, R.id.tv_more_evaluate, R.id.tv_complain})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_qq:
                if (appInfo != null) {
                    CommonUtils.copyToClipboard(appInfo.getQqGroup());
                    ToastUtils.showToast("已复制");
                }
                break;
            case R.id.tv_complain:
                Navigator.openComplainGame(appInfo);
                break;
            case R.id.tv_more_evaluate:
                // Switches GameDetailActivity to tab 1; under any other host activity nothing
                // happens. The forum label below does the same with tab 2.
                if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                    ((GameDetailActivity)getActivity()).selectTabIfValid(1);
                }
                break;
            case R.id.tv_more_forum:
                if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                    ((GameDetailActivity)getActivity()).selectTabIfValid(2);
                }
                break;
                // 删除评论
            case R.id.tv_delete:
                // The comment comes from the button's tag stored under tv_delete. deleteComment
                // runs only from the dialog's confirm action, and the dialog is built on
                // ActivityStack's current activity rather than getActivity().
                final GameComment comment = (GameComment) v.getTag(R.id.tv_delete);
                MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此评论?");
                dialog.setCancelText("否");
                dialog.setConfirmAction("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailPresenter.deleteComment(comment.getCommentId());
                    }
                });
                dialog.show();
                break;
            // 修改评论
            case R.id.tv_modify:
                GameComment c = (GameComment) v.getTag(R.id.tv_modify);
                // Opens the comment editor on the existing comment, passing -1.0F as the second
                // argument.
                Navigator.openGameComment(appInfo, -1.0F, c);
                break;
        }
    }

    /**
     * Builds a new layout manager and adapter on each call and keeps at most two topics. For
     * example, a list of 5 becomes subList(0, 2), while a list of 1 stays one item. A null or
     * empty list hides the section.
     */
    public void showForumList(List<Topic> list) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || getView() == null || mLlForum == null) return;

        if (list == null || list.size() <= 0) {
            mLlForum.setVisibility(View.GONE);
            mRecyclerViewForum.setVisibility(View.GONE);
            return;
        }

        mLlForum.setVisibility(View.VISIBLE);
        mRecyclerViewForum.setVisibility(View.VISIBLE);
        mRecyclerViewForum.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ForumTopicSimpleAdapter adapter = new ForumTopicSimpleAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Topic item = (Topic) data;
                Navigator.openForumPostDetail(item.getGid(), item.getTopicId());
            }
        });
        adapter.addItems(new ArrayList(list.subList(0, list.size() <= 2 ? list.size() : 2)));
        mRecyclerViewForum.setAdapter(adapter);
    }

    /**
     * Unlike showForumList, this reuses one adapter: the first non-empty call creates it with its
     * listeners, and later calls clear it and add at most two comments. Hiding on an empty list
     * keeps the adapter and its old items.
     */
    public void showEvaluateList(List<GameComment> list) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || getView() == null || mLlEvaluate == null) return;

        if (list == null || list.size() <= 0) {
            mLlEvaluate.setVisibility(View.GONE);
            mRecyclerViewEvaluate.setVisibility(View.GONE);
            return;
        }
        mLlEvaluate.setVisibility(View.VISIBLE);
        mRecyclerViewEvaluate.setVisibility(View.VISIBLE);

        if (evaluateAdapter == null) {
            mRecyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
            evaluateAdapter = new GameEvaluateStyledAdapter();
            evaluateAdapter.setActionListener((View.OnClickListener) this);
            // Two setOnItemClickListener calls. The first takes this fragment as
            // CommentActionListener; the second opens the reply list for a tapped comment.
            evaluateAdapter.setOnItemClickListener((GameEvaluateListAdapter.CommentActionListener) this);
            evaluateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    GameComment item = (GameComment) data;
                    Navigator.openGameReplyList(item.getAppId(), item.getCommentId());
                }
            });
            mRecyclerViewEvaluate.setAdapter(evaluateAdapter);
        }
        evaluateAdapter.clear();
        evaluateAdapter.addItems(new ArrayList(list.subList(0, list.size() <= 2 ? list.size() : 2)));
        evaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentAction(int position, int attr) {
        // Finds the comment by adapter position and sends it with type 2001 and the attr from the
        // adapter. The broadcast goes out at once, without waiting for the presenter's result.
        GameComment c = (GameComment) evaluateAdapter.getItem(position);
        detailPresenter.submitComment(2001, c.getCommentId(), attr);
        LocalBroadcast.send(new Intent("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT"));
    }

    /**
     * Null until showGiftList finds gifts. Among the gift callbacks, only onGiftRefreshed checks
     * it for null.
     */
    private GameDetailGiftListAdapter giftAdapter;
    /**
     * Each gift row's tag is a Bundle holding the gift under "gameGiftInfo" and its row position.
     * States 1 and 4 require login, then call the presenter and mark the row 100 or 101 until a
     * success or failure callback replaces it. State 2 copies the card code, and any other state
     * does nothing.
     */
    private View.OnClickListener giftActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle b = (Bundle) v.getTag();
            if (b == null) return;

            Gift gift = b.getParcelable("gameGiftInfo");
            int pos = b.getInt("position");
            if (gift == null) return;
            GameDetailActivity activity = (GameDetailActivity) getActivity();
            switch (gift.getState()) {
                case 1:
                    if (!UserSession.isLoggedIn()) {
                        showToast("登录领取礼包");
                        Navigator.openLogin();
                    } else {
                        ((GameDetailDetailPresenter) presenter).revokeAttitude(pos, gift.getId());
                        gift.setState(100);
                        giftAdapter.updateGift(pos, gift);
                        giftAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    CommonUtils.copyToClipboard(gift.getCard());
                    ToastUtils.showToast("兑换码复制成功");
                    break;
                case 4:
                    if (!UserSession.isLoggedIn()) {
                        showToast("登录马上淘号");
                        Navigator.openLogin();
                    } else {
                        ((GameDetailDetailPresenter) presenter).submitAttitude(pos, gift.getId());
                        gift.setState(101);
                        giftAdapter.updateGift(pos, gift);
                        giftAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Gifts come from appInfo, not from the presenter. A new adapter replaces any earlier one, so
     * pending callbacks are checked against the new rows by id.
     */
    private void showGiftList() {
        ArrayList<Gift> giftList = appInfo.getGiftList();
        if (giftList == null || giftList.size() <= 0) {
            mLlGift.setVisibility(View.GONE);
            mRecyclerViewGift.setVisibility(View.GONE);
            return;
        }
        mRecyclerViewGift.setVisibility(View.VISIBLE);
        mLlGift.setVisibility(View.VISIBLE);

        mRecyclerViewGift.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftAdapter = new GameDetailGiftListAdapter(giftActionListener);
        mRecyclerViewGift.setAdapter(giftAdapter);
        giftAdapter.addItems(giftList);
    }

    /**
     * Sends the gift together with this class's simple name, so any receiver of the action can
     * update its own copy.
     */
    private void sendGiftRefreshBroadcast(Gift gift) {
        Intent de = new Intent("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH");
        de.putExtra("className", this.getClass().getSimpleName());
        de.putExtra("giftInfo", gift);
        LocalBroadcast.send(de);
    }

    /**
     * Writes the new AppInfo back into the arguments so a recreated fragment reads it again in
     * initData, then rebinds. It needs the arguments Bundle that newInstance sets.
     */
    public void updateAppInfo(AppInfo app) {
        getArguments().putParcelable("appInfo", app);
        this.appInfo = app;
        bindAppInfo();
    }
}
