/*
 * Shows a list of Group items through the base list activity, using a divided recycler list, a
 * ForumSectionMoreListAdapter and a TopicPresenter. The presenter is built with the typeId read
 * from the launching intent. Tapping an item opens the topic list for that group's gid through
 * Navigator. The title's image button is turned into a search shortcut that opens the section
 * search screen.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.TopicPresenter;
import com.zenvoza.platform.ui.adapter.ForumSectionMoreListAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

public class ForumSectionMoreListActivity extends BaseListActivity<TopicPresenter, Group>
        implements View.OnClickListener
        , TopicPresenter.TopicView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_title_setting)
    ImageButton mIvTitleSetting;

    private ForumSectionMoreListAdapter sectionAdapter;

    TopicPresenter presenter;

    private int typeId;

    @Override
    public void onItemClick(int requestCode, Group any) {
        // The request code is passed on as the action.
        openSection(requestCode, any);
    }

    @Override
    public TopicPresenter createPresenter() {
        return newForumPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("板块");
        // The shared title button is reused as a search button, and setActionView sends its clicks
        // to onClick below.
        mIvTitleSetting.setVisibility(View.VISIBLE);
        mIvTitleSetting.setImageResource(R.drawable.app_ic_search_white);
        setActionView(R.id.iv_title_setting, this);
    }

    @Override
    protected void readIntentExtras() {
        // Falls back to 2 when the intent carries no "typeid" extra; the value reaches the
        // presenter only through newForumPresenter.
        typeId = getIntent().getIntExtra("typeid", 2);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        this.sectionAdapter = new ForumSectionMoreListAdapter();
        return sectionAdapter;
    }

    public void openSection(int action, Group section) {
        Navigator.openSectionTopicList(section.getGid());
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Draws a 1dp divider in the light gray colour between items, using the HORIZONTAL
        // orientation constant.
        return new DividerItemDecoration(LinearLayoutManager.HORIZONTAL,
                CommonUtils.dpToPx(1.0F),
                ContextCompat.getColor(this, R.color.common_gray_lighter_l3));
    }

    public TopicPresenter newForumPresenter() {
        // The presenter is kept in a field as well as returned, so this activity can reach it
        // directly.
        presenter = new TopicPresenter(this, typeId);
        return presenter;
    }

    @Override
    public void onClick(View view) {
        // Only the title button is handled; clicks from any other view fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_title_setting:
                Navigator.openSearchSection();
                break;
            default:
                break;
        }
    }
}
