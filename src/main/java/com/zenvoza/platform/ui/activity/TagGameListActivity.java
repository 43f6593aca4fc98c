/*
 * Lists the apps for one tag passed in the "TagInfo" extra, using the list base class with a
 * presenter built for that tag's id. A title-bar button toggles a second list of three sort
 * choices. Picking a choice highlights it, hides the choices, sets the presenter's sort type to
 * the picked index and refreshes the list. Tapping an app opens its detail page by app id and
 * title.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.TagGameListPresenter;
import com.zenvoza.platform.ui.adapter.CommonFindAppAdapter;
import com.zenvoza.platform.ui.adapter.TagGameSortSelectAdapter;

import java.util.ArrayList;

/**
 * 标签页应用列表
 */

public class TagGameListActivity extends BaseListActivity<TagGameListPresenter, AppInfo>
        implements View.OnClickListener, TagGameListPresenter.TagGameListView {

    /**
     * Read from the intent in readIntentExtras. buildPresenter and onCreate both dereference it,
     * so the activity needs the "TagInfo" extra to start.
     */
    private TagItem tagInfo;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_sort_select)
    RecyclerView mRecyclerViewSortSelect;
    @BindView(R.id.iv_title_setting)
    ImageButton mIvTitleSetting;


    /**
     * The same object createPresenter returns, kept under its concrete type so the sort listener
     * can call setSortType and refresh.
     */
    private TagGameListPresenter gamePresenter;

    private CommonFindAppAdapter gameAdapter;

    private TagGameSortSelectAdapter sortAdapter;

    @Override
    protected void readIntentExtras() {
        tagInfo = getIntent().getParcelableExtra("TagInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_tag_game_list;
    }

    @Override
    public TagGameListPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        gameAdapter = new CommonFindAppAdapter();
        return gameAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty tag gives an empty title instead of passing null to setTitle.
        setTitle(TextUtils.isEmpty(tagInfo.getTag()) ? "" : tagInfo.getTag());
        mIvTitleSetting.setImageResource(R.drawable.app_ic_list_sort_mode);
        mIvTitleSetting.setVisibility(View.VISIBLE);

        mRecyclerViewSortSelect.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new TagGameSortSelectAdapter();
        mRecyclerViewSortSelect.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The new choice is recorded and redrawn before the reload, so the highlight moves
                // at once.
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                mRecyclerViewSortSelect.setVisibility(View.GONE);
                // The sort type is the tapped index as a string. Tapping the second entry sends
                // "1", then refresh asks the presenter to reload.
                gamePresenter.setSortType(position + "");
                gamePresenter.refresh();
            }
        });

        //列索引 0 下载量 1 评分 2 时间
        ArrayList<String> items = new ArrayList<>();
        items.add("下载次数");
        items.add("游戏评分");
        items.add("更新时间");
        sortAdapter.addItems(items);
        // Position 0 starts highlighted; no sort request is made here, because only a tap calls
        // setSortType.
        sortAdapter.setSelectedPosition(0);

    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        openGameDetail(position, data);
    }

    public void openGameDetail(int position, AppInfo resultEntity) {
        Navigator.openGameDetailDefault(resultEntity.getAppId(), resultEntity.getTitle());
    }

    public TagGameListPresenter buildPresenter() {
        // Converts the tag id to a string for the presenter, and stores the result in
        // gamePresenter as well as returning it.
        gamePresenter = new TagGameListPresenter(this, tagInfo.getTagId() + "", "0");
        return gamePresenter;
    }

    @Override
    @OnClick({R.id.iv_title_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_setting:
                // Each tap on the title-bar button flips the sort list between shown and gone;
                // choosing an item also hides it.
                mRecyclerViewSortSelect.setVisibility(
                        mRecyclerViewSortSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
