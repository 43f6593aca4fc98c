/*
 * Shows the forum posts for one game beneath a header with favourite and post counts, moderator
 * avatars, a pinned-post list, all/elite tabs and a sort selector. A GroupPostPresenter, built
 * from the app id and game id in the arguments, drives the main list. It also fills the header
 * through showItem, which supplies the forum info, and showAppList, which supplies the pinned
 * posts. Tab and sort taps set state on the presenter and then call refresh. The first page of
 * each load is passed to GameDetailActivity, and removePost keeps the header's post count in step
 * with the list.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.GroupPostPresenter;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.adapter.ForumTopicSimpleAdapter;
import com.zenvoza.platform.ui.adapter.GameDetailForumManagerListAdapter;
import com.zenvoza.platform.ui.adapter.TopTopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：游戏论坛列表
 */
public class GameTopicFragment extends BaseListFragment<GroupPostPresenter, Topic> implements View.OnClickListener, GroupPostPresenter.GroupPostView {

    private ForumTopicSimpleAdapter postAdapter;
    /**
     * Null until showItem delivers the forum; the moderator-list link and removePost both read it.
     */
    private Group forumInfo;
    /**
     * initData fills this with the app's game id and forumId with its app id.
     */
    private String forumName = "";
    private String forumId = "";

    @Override
    public void onItemClick(int position, Topic item) {
        this.openTopic(position, item);
    }

    @Override
    public GroupPostPresenter createPresenter() {
        return this.createGroupPostPresenter();
    }

    public static GameTopicFragment newInstance(AppInfo appInfo) {
        GameTopicFragment fragment = new GameTopicFragment();
        Bundle args = new Bundle();
        args.putParcelable("appInfo", appInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Header views, all null until getHeaderView inflates the header.
     */
    LinearLayout segmentLayout;
    RecyclerView topRecyclerView;
    TextView allTab;
    TextView eliteTab;
    TextView sortSelectView;
    ListPopupWindow sortPopup;

    TextView collectNumView;
    TextView topicNumView;
    TextView managerView;
    RecyclerView managerRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    @Override
    protected String getEmptyText() {
        return "暂无帖子，发帖号召小伙伴吧~";
    }

    @Override
    protected void initData() {
        // Assumes the arguments carry appInfo, as newInstance always puts it there.
        appInfo = (AppInfo) getArguments().getParcelable("appInfo");
        forumName = appInfo.getGameId();
        forumId = appInfo.getAppId();
    }

    public GroupPostPresenter createGroupPostPresenter() {
        return new GroupPostPresenter(this, appInfo.getAppId(), appInfo.getGameId());
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        postAdapter = new ForumTopicSimpleAdapter();
        return postAdapter;
    }

    @Override
    protected View getHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.app_view_header_gamedetail_topic_list, null);
        collectNumView = (TextView) view.findViewById(R.id.tv_collect_num);
        topicNumView = (TextView) view.findViewById(R.id.tv_topic_num);
        managerView = (TextView) view.findViewById(R.id.tv_manager);
        managerRecyclerView = (RecyclerView) view.findViewById(R.id.manager_recycler_view);
        segmentLayout = (LinearLayout) view.findViewById(R.id.ll_segement_info);
        topRecyclerView = (RecyclerView) view.findViewById(R.id.top_recycler_view);
        allTab = (TextView) view.findViewById(R.id.tv_all);
        eliteTab = (TextView) view.findViewById(R.id.tv_elite);
        sortSelectView = (TextView) view.findViewById(R.id.tv_sort_select);
        allTab.setOnClickListener(this);
        eliteTab.setOnClickListener(this);
        sortSelectView.setOnClickListener(this);
        segmentLayout.setOnClickListener(this);

        // Moderators scroll horizontally; pinned posts below use a vertical list.
        managerAdapter = new GameDetailForumManagerListAdapter();
        managerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        managerRecyclerView.setAdapter(managerAdapter);

        topicAdapter = new TopTopicListAdapter();
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Topic>() {
            @Override
            public void onItemClick(int position, Topic item) {
                // A pinned post with status -1 only shows a toast; any other status opens the post
                // detail by group id and topic id.
                if (item.getStatus() == -1) showToast("帖子已删除");
                else
                    Navigator.openForumPostDetail(item.getGid(), item.getTopicId());
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Tells the hosting activity that page 2 is in full-screen mode.
        if (activity != null && activity instanceof GameDetailActivity) {
            ((GameDetailActivity) activity).setPageFullscreen(2, true);
        }
    }

    @Override
    public void onMoreLoaded(PageResult data, boolean success) {
        super.onMoreLoaded(data, success);
        updateActivityTopics(data.getList());
    }

    @Override
    public void onDataLoaded(PageResult data, boolean success) {
        super.onDataLoaded(data, success);
        updateActivityTopics(data.getList());
    }

    private void updateActivityTopics(List<Topic> topicList) {
        // Only a first-page load, meaning a refresh, is forwarded to GameDetailActivity.
        if (adapter != null && adapter.getPageIndex() == 1) {
            // 刷新的时候才做
            if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                ((GameDetailActivity) getActivity()).updateDetailData(topicList);
            }
        }
    }


    public void openTopic(int position, Topic topic) {
        if (topic.getStatus() == -1) showToast("帖子已删除");
        else
            Navigator.openForumPostDetail(topic.getGid(), topic.getTopicId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_segement_info: //查看版主
                // Passes the forum received in showItem, which is still null if that callback has
                // not arrived.
                Navigator.openSectionManagerList(forumInfo);
                break;

            case R.id.tv_all:
                // Highlights the chosen tab, clears the keyword to list every post, and reloads
                // from the first page.
                allTab.setTextColor(getResources().getColor(R.color.common_c1));
                eliteTab.setTextColor(getResources().getColor(R.color.common_w1));
                ((GroupPostPresenter) presenter).setKeyword("");
                ((GroupPostPresenter) presenter).refresh();
                break;

            case R.id.tv_elite:
                eliteTab.setTextColor(getResources().getColor(R.color.common_c1));
                allTab.setTextColor(getResources().getColor(R.color.common_w1));
                ((GroupPostPresenter) presenter).setKeyword("elite");
                ((GroupPostPresenter) presenter).refresh();
                break;

            case R.id.tv_sort_select:   //排序
                showSortMenu();
                break;

            case R.id.iv_title_setting:
                // Posting needs login; when signed in, it opens the composer with forumName, which
                // holds the game id.
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                } else
                    Navigator.openForumPostAndComment(forumName, null);
                break;
        }
    }

    GameDetailForumManagerListAdapter managerAdapter;
    TopTopicListAdapter topicAdapter;
    AppInfo appInfo;

    @Override
    public void showAppList(ArrayList<Topic> tops) {
        // The pinned list is hidden when the result is null or empty, and its items are replaced
        // only for a non-empty result, so an empty result leaves the old items in place but
        // hidden.
        topRecyclerView.setVisibility(tops == null || tops.size() == 0 ? View.GONE : View.VISIBLE);
        if (tops != null && tops.size() > 0) {
            topicAdapter.clear();
            topicAdapter.addItems(tops);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showItem(Group data) {
        // Stored so that the moderator link and the post counter in removePost can use it later.
        forumInfo = data;

        collectNumView.setText("收藏：" + data.getFavs());
        topicNumView.setText("帖子：" + data.getTopics());
        // An empty or null manager list shows the "暂无版主" label.
        managerView.setText(data.getManagers() == null || data.getManagers().size() <= 0 ? "暂无版主" : "版主");
        managerAdapter.getItems().clear();
        managerAdapter.addItems(data.getManagers());
        managerAdapter.notifyDataSetChanged();
        managerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // A tap on any moderator acts like a tap on the header segment and opens the full
                // moderator list.
                segmentLayout.performClick();
            }
        });
    }

    @Override
    public void removePost(String topicId) {
        // removeById returns the removed index, or -1 when no post has that id.
        int index = adapter.removeById(topicId);
        if (index > -1)
            adapter.notifyDataSetChanged();

        // The counter is decremented only while it is above zero, so it never goes negative; for
        // example, 12 becomes 11, and both the stored forum and the label update.
        if (forumInfo != null && forumInfo.getTopics() > 0) {
            int topics = forumInfo.getTopics();
            forumInfo.setTopics(topics - 1);
            topicNumView.setText("帖子：" + (topics - 1));
        }
    }


    //<editor-fold desc="排序布局相关">
    private void showSortMenu() {
        // Two sort choices, by reply time and by post time.
        final ArrayList<String> sortItems = new ArrayList();
        sortItems.add("回复时间排序");
        sortItems.add("发帖时间排序");

        showListPopup(sortItems.toArray(new String[sortItems.size()]), sortSelectView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                sortSelectView.setText(sortItems.get(position));

                ((GroupPostPresenter) presenter).setPageIndex(position == 0 ? 0 : 1);
                ((GroupPostPresenter) presenter).refresh();
            }
        });
    }

    /**
     * 显示列表类型弹窗
     *
     * @param items             数据源
     * @param anchorView        锚点位置
     * @param itemClickListener item
     */
    private void showListPopup(String[] items, View anchorView, AdapterView.OnItemClickListener itemClickListener) {
        if (sortPopup == null) {
            sortPopup = new ListPopupWindow(getActivity());
            sortPopup.setWidth(CommonUtils.dpToPx(200.0F));
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A tap while the popup is open is ignored. Otherwise the popup is created once at a 200dp
        // width, and it gets a fresh adapter and listener on every show.
        if (sortPopup.isShowing()) {
            return;
        }
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, items);
        sortPopup.setAdapter(adapter);
        sortPopup.setOnItemClickListener(itemClickListener);
        sortPopup.setModal(true);
        sortPopup.setAnchorView(anchorView);
        sortPopup.setVerticalOffset(CommonUtils.dpToPx(7.0F));
        sortPopup.show();
    }
    //</editor-fold>

}
