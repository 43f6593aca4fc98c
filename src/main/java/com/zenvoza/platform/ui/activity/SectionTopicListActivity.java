/*
 * Lists a forum section's posts under a header that shows the section's details, its managers and
 * a separate list of pinned posts. The gid and appid intent extras feed a PostListPresenter, which
 * calls back into showHeader, showList, showTotal and onPostDeleted; each of these callbacks
 * returns early once the activity is finishing. Header controls switch between all and elite
 * posts, pick one of two orderings through a popup, and toggle following the section. sectionInfo
 * is set only by showHeader, and the follow button, the name and icon taps and the info row all
 * read it.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.PostListPresenter;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.ui.adapter.SectionTopicListManagerAdapter;
import com.zenvoza.platform.ui.adapter.TopTopicListAdapter;
import com.zenvoza.platform.ui.adapter.ForumTopicSimpleAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

import java.util.ArrayList;

public class SectionTopicListActivity extends BaseListActivity<PostListPresenter, Topic> implements View.OnClickListener, PostListPresenter.PostListView {

    /**
     * Assigned in createPresenter; the tab and sort handlers call it directly.
     */
    PostListPresenter mPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ForumTopicSimpleAdapter mAdapter;

    /**
     * Header views and adapters, created in getHeaderView and null before it runs.
     */
    RecyclerView topRecyclerView;
    TextView allTab;
    TextView eliteTab;
    TextView sortSelectView;

    /**
     * Created lazily on the first sort-menu tap and reused after that.
     */
    ListPopupWindow sortPopup;

    ImageView iconView;
    TextView nameView;
    TextView collectNumView;
    TextView topicNumView;
    TextView managerView;
    ImageView collectView;
    RecyclerView managerRecyclerView;
    SectionTopicListManagerAdapter managerAdapter;
    TopTopicListAdapter topTopicAdapter;
    RelativeLayout segmentInfoLayout;

    /**
     * Set only by showHeader; null until the presenter delivers the section.
     */
    private Group sectionInfo;
    /**
     * Never null after readIntentExtras, because missing extras become empty strings before the
     * presenter is built.
     */
    private String gid = "";
    private String appId = "";


    @Override
    public void onItemClick(int id, Topic object) {
        onTopicItemSelected(id, object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this activity the listener of the title bar's tv_title_send view; its click opens
        // post creation, or login when logged out.
        setActionView(R.id.tv_title_send, SectionTopicListActivity.this);
    }

    @Override
    protected void readIntentExtras() {
        gid = getIntent().getStringExtra("gid");
        appId = getIntent().getStringExtra("appid");
        gid = TextUtils.isEmpty(gid)?"":gid;
        appId = TextUtils.isEmpty(appId)?"":appId;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        mAdapter = new ForumTopicSimpleAdapter();
        return mAdapter;
    }

    public void onTopicItemSelected(int position, Topic item) {
        // Status -1 marks a deleted post; such rows show a toast instead of opening the detail
        // page.
        if (item.getStatus() == -1) { // 帖子已删除
            showToast("\u5e16\u5b50\u5df2\u5220\u9664");
        } else {
            Navigator.openForumPostDetail(item.getGid(), item.getTopicId());
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Dividers use the transparent color, so no line is drawn between rows.
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(this, R.color.common_transparent));
    }

    /**
     * Reads appId and gid, so readIntentExtras must have run before createPresenter.
     */
    public PostListPresenter createPresenter() {
        mPresenter = new PostListPresenter(this, appId, gid);
        return mPresenter;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.app_no_topic_tips);
    }

    @Override
    protected View getHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.app_view_header_section_topic_list, null);
        iconView = (ImageView)header.findViewById(R.id.iv_icon);
        nameView = (TextView)header.findViewById(R.id.tv_name);
        collectNumView = (TextView)header.findViewById(R.id.tv_collect_num);
        topicNumView = (TextView) header.findViewById(R.id.tv_topic_num);
        managerView = (TextView) header.findViewById(R.id.tv_manager);
        collectView = (ImageView) header.findViewById(R.id.iv_collect);
        managerRecyclerView = (RecyclerView)header.findViewById(R.id.manager_recycler_view);
        segmentInfoLayout = (RelativeLayout)header.findViewById(R.id.rl_segement_info);

        topRecyclerView = (RecyclerView) header.findViewById(R.id.top_recycler_view);
        // The pinned list sits inside the scrolling header, so its nested scrolling is off and its
        // size may change as pinned posts arrive.
        topRecyclerView.setHasFixedSize(false);
        topRecyclerView.setNestedScrollingEnabled(false);
        allTab = (TextView) header.findViewById(R.id.tv_all);
        eliteTab = (TextView) header.findViewById(R.id.tv_elite);
        sortSelectView = (TextView) header.findViewById(R.id.tv_sort_select);

        // All header taps go to onClick, which dispatches on the view id.
        allTab.setOnClickListener(this);
        eliteTab.setOnClickListener(this);
        sortSelectView.setOnClickListener(this);
        segmentInfoLayout.setOnClickListener(this);
        collectView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        managerAdapter = new SectionTopicListManagerAdapter();
        // Managers are laid out horizontally in a single row.
        managerRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            managerRecyclerView.setAdapter(managerAdapter);

        //置顶列表
        topTopicAdapter = new TopTopicListAdapter();
        topRecyclerView.setLayoutManager(new LinearLayoutManager(SectionTopicListActivity.this));
        topRecyclerView.setAdapter(topTopicAdapter);
        // Pinned posts follow the same deleted-post rule as the main list.
        topTopicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Topic>() {
            @Override
            public void onItemClick(int pos, Topic model) {
                if (model.getStatus() == -1) { // 帖子已删除
                    showToast("\u5e16\u5b50\u5df2\u5220\u9664");
                } else {
                    Navigator.openForumPostDetail(model.getGid(), model.getTopicId());
                }
            }
        });
        return header;
    }

    @Override
    public void showHeader(Group groupInfo) {
        // Presenter results can arrive after the screen starts finishing, and they are dropped in
        // that case.
        if (isFinishing()) {
            return;
        }
        // The window title changes only for a non-empty section title.
        if(!TextUtils.isEmpty(groupInfo.getTitle())){
            setTitle(groupInfo.getTitle());
        }
        sectionInfo = groupInfo;
        nameView.setText(groupInfo.getTitle());
        collectNumView.setText("\u6536\u85cf\uff1a" + groupInfo.getFavs());
        topicNumView.setText("\u5e16\u5b50\uff1a" + groupInfo.getTopics());
        Glide.with(this).load(groupInfo.getIcon()).error(R.drawable.app_img_default_image).placeholder(R.drawable.app_img_default_image).into(iconView);
        // Only isFavorite 1 shows the selected icon; any other value counts as not followed.
        collectView.setImageResource(1 == groupInfo.getIsFavorite() ? R.drawable.app_ic_collection_selected
                : R.drawable.app_ic_collection_normal);
        // A null or empty manager list shows the no-managers label.
        managerView.setText(((groupInfo.getManagers() != null) && (groupInfo.getManagers().size() > 0))?"\u7248\u4e3b":"\u6682\u65e0\u7248\u4e3b");

        // Old manager items are cleared before the new ones are added, so repeated header loads
        // replace the row rather than append to it.
        managerAdapter.getItems().clear();
        managerAdapter.addItems(groupInfo.getManagers());
        managerAdapter.notifyDataSetChanged();
        // Tapping any manager acts as a tap on the info row, which opens the manager list.
        managerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object model) {
                segmentInfoLayout.performClick();
            }
        });
    }

    @Override
    public void onPostDeleted(String topicId) {
        if (isFinishing()) return;
        // removeById gives the removed row's index, or -1 when the id is not in the list; only a
        // hit refreshes the list.
        int i = adapter.removeById(topicId);
        if (i > -1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTotal(int isFavorite) {
        if (isFinishing()) {
            return;
        }
        // Expects showHeader to have set sectionInfo first. The new flag drives both the icon and
        // the toast: 1 gives the first message, and any other value gives the second.
        sectionInfo.setIsFavorite(isFavorite);
        collectView.setImageResource(sectionInfo.getIsFavorite() == 1 ? R.drawable.app_ic_collection_selected
                : R.drawable.app_ic_collection_normal);
        if(sectionInfo.getIsFavorite()==1){
            showToast("\u5173\u6ce8\u6210\u529f");
        }else{
            showToast("\u5df2\u53d6\u6d88\u5173\u6ce8");
        }

    }

    @Override
    public void showList(ArrayList<Topic> topics) {
        if (isFinishing()) return;
        // A null or empty result hides the pinned list but leaves its old items in the adapter.
        topRecyclerView.setVisibility(topics == null||topics.size()==0?View.GONE:View.VISIBLE);
        if(topics!=null && topics.size()>0){
            topTopicAdapter.clear();
            topTopicAdapter.addItems(topics);
            topTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_send:
                // Posting needs a logged-in user; otherwise the login screen opens instead.
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                } else {
                    Navigator.openForumPostAndComment(gid, null);
                }
                break;
            case R.id.iv_collect:
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                } else if (sectionInfo != null) {
                    // Unfollowing asks for confirmation in a dialog first, while following runs at
                    // once. Both paths send the gid with the current flag as a string, for example
                    // "1" while the section is followed.
                    if (1 == sectionInfo.getIsFavorite()) {
                        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "\u786e\u5b9a\u53d6\u6d88\u5173\u6ce8\uff1f");
                        messageDialog.setTitle("\u6ce8\u610f");
                        messageDialog.setCancelText("\u5426");
                        messageDialog.setConfirmAction("\u662f", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((PostListPresenter) presenter).loadInfo(sectionInfo.getGid(), sectionInfo.getIsFavorite() + "");
                            }
                        });
                        messageDialog.show();
                    } else {
                        ((PostListPresenter) presenter).loadInfo(sectionInfo.getGid(), sectionInfo.getIsFavorite() + "");
                    }
                }
                break;
            case R.id.tv_all:
                // The chosen tab gets the highlight color and the other tab the plain one. The
                // presenter's sort key is then set, empty for all posts or "elite", and the list
                // reloads.
                allTab.setTextColor(getResources().getColor(R.color.common_c1));
                eliteTab.setTextColor(getResources().getColor(R.color.common_w1));
                mPresenter.setSortBy("");
                mPresenter.refresh();
                break;
            case R.id.tv_elite:
                eliteTab.setTextColor(getResources().getColor(R.color.common_c1));
                allTab.setTextColor(getResources().getColor(R.color.common_w1));
                mPresenter.setSortBy("elite");
                mPresenter.refresh();
                break;
            case R.id.tv_sort_select:
                showSortMenu();
                break;
            case R.id.tv_name:
            case R.id.iv_icon:
                try{
                    // A positive numeric app id opens the game page. Zero or a negative id falls
                    // through to the info row's action, the section manager list. A null
                    // sectionInfo or a non-numeric id lands in the catch.
                    if(Integer.valueOf(sectionInfo.getAppId())>0){
                        Navigator.openGameDetailDefault(sectionInfo.getAppId(),"");
                    }else{
                        segmentInfoLayout.performClick();
                    }
                }catch (Exception e){
                    // missing section info or non-numeric app id; ignore the click
                }
                break;
            case R.id.rl_segement_info:
                // Passes the current sectionInfo, which is null until showHeader has run.
                Navigator.openSectionManagerList(sectionInfo);
                break;
        }
    }

    private void showSortPopup(String[] items, View anchor,
                               AdapterView.OnItemClickListener listener) {
        // Built once with a 200dp width and content-wrapping height; later calls reuse it.
        if (sortPopup == null) {
            sortPopup = new ListPopupWindow(this);

            sortPopup.setWidth(CommonUtils.dpToPx(200.0F));
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // While the popup is showing, a new call does nothing, so repeated taps cannot stack
        // menus. Each new showing gets a fresh adapter and listener and is placed 7dp vertically
        // from the anchor.
        if (!sortPopup.isShowing()) {
            ArrayAdapter<String> itemListAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_activated_1, items);

            sortPopup.setAdapter(itemListAdapter);
            sortPopup.setOnItemClickListener(listener);
            sortPopup.setModal(true);
            sortPopup.setAnchorView(anchor);
            sortPopup.setVerticalOffset(CommonUtils.dpToPx(7.0F));
            sortPopup.show();
        }
    }

    private void showSortMenu() {
        final ArrayList<String> sortItems = new ArrayList<>();
        sortItems.add("\u56de\u590d\u65f6\u95f4\u6392\u5e8f");
        sortItems.add("\u53d1\u5e16\u65f6\u95f4\u6392\u5e8f");

        showSortPopup(sortItems.toArray(new String[sortItems.size()]), sortSelectView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }

                sortSelectView.setText(sortItems.get(position));
                // The first menu item maps to page type 0 and the second to 1. The chosen label
                // replaces the selector's text before the list reloads.
                mPresenter.setPageType(position == 0 ? 0 : 1);
                mPresenter.refresh();
            }
        });
    }
}
