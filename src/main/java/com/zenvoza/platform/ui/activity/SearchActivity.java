/*
 * Runs the game search screen, which switches between two panels: a recommendation panel (a game
 * grid plus clickable tag labels) and a refreshable result list that BaseListActivity fills
 * through GameSearchPresenter. A search starts from the keyboard's search key, the search text
 * button or a tapped label; each passes a keyword to presenter.search. showResults fills the
 * recommendation panel, and the refresh callbacks swap which panel and header are visible. Tapping
 * a result opens its detail page, and emptying the keyword box brings the recommendation panel
 * back.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.GameSearchPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.CommonHomeAppAdapter;
import com.zenvoza.platform.ui.widgets.LabelsView;
import com.zenvoza.platform.ui.widgets.container.GridGameCollectionView;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseListActivity<GameSearchPresenter, AppInfo> implements GameSearchPresenter.SearchView {

    @BindView(R.id.et_keyword)
    EditText             mEtKeyword;
    @BindView(R.id.collection_recommend)
    GridGameCollectionView mCollectionRecommend;
    @BindView(R.id.labels)
    LabelsView           mLabels;
    @BindView(R.id.layout_recommend)
    LinearLayout         mLayoutRecommend;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout   mLayoutRefresh;
    @BindView(R.id.tv_search)
    TextView             mTvSearch;

    /**
     * Container inside the separately inflated search header. It is null until getHeaderView runs,
     * is hidden when a refresh starts, and is shown again by onFirstPageLoaded.
     */
    LinearLayout mHeaderLayout;

    @Override
    public void onItemClick(int position, AppInfo data) {
        openGame(position, data);
    }

    /**
     * Delegates to the public createSearchPresenter, so a subclass can supply another presenter
     * while the base class still calls createPresenter.
     */
    @Override
    public GameSearchPresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, so an activity that is recreated logs the event again.
        EventTracker.onEvent("OPEN_SEARCH_PAGE");
    }

    @Override
    protected void initList() {
        super.initList();
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied box is handled. Deleting the last character shows the
                // recommendations and hides the results; typing text changes no panel until a
                // search starts.
                if (TextUtils.isEmpty(s)) {
                    mLayoutRecommend.setVisibility(View.VISIBLE);
                    mLayoutRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Returning false leaves the event
                // unconsumed, so the editor's default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((GameSearchPresenter) presenter).search(mEtKeyword.getText().toString());
                }
                return false;
            }
        });
        mLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String title, int position) {
                // Writing the label into the box first keeps the box and the query in step, so a
                // later tv_search click searches the same word.
                mEtKeyword.setText(title);
                ((GameSearchPresenter) presenter).search(title);
            }
        });
        // The screen opens on the recommendation panel. loadRecommendations() fills it through
        // showResults().
        mLayoutRecommend.setVisibility(View.VISIBLE);
        mLayoutRefresh.setVisibility(View.GONE);
        ((GameSearchPresenter) presenter).loadRecommendations();
    }

    @Override
    protected View getHeaderView() {
        // The header is inflated apart from the activity layout, so its inner layout is looked up
        // by hand rather than through the binding.
        View view = View.inflate(this, R.layout.app_view_header_search, null);
        mHeaderLayout = (LinearLayout) view.findViewById(R.id.layout_header);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new CommonHomeAppAdapter();
    }

    public GameSearchPresenter createSearchPresenter() {
        return new GameSearchPresenter(this);
    }

    /**
     * Searches whatever is in the box, including an empty string.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        ((GameSearchPresenter) presenter).search(mEtKeyword.getText().toString());
    }

    @Override
    public void showResults(List<AppInfo> resultList, List<TagItem> recommendList) {
        // Both lists feed the recommendation panel: resultList goes to the game grid and
        // recommendList to the tag labels, not to the result list.
        mCollectionRecommend.setDatas(resultList);
        mLabels.setTagInfos(recommendList);
    }

    @Override
    public void onFirstPageLoaded() {
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isAutoLoad() {
        // Returns false, so loading is left to the search entry points above and to
        // loadRecommendations.
        return false;
    }

    @Override
    public void onRefreshStarted() {
        // With an empty keyword, the base class shows its own loading state. Otherwise a
        // search-specific loading message is shown, but only if listHelper is not null. In both
        // cases the result panel replaces the recommendations and the header is hidden until
        // onFirstPageLoaded.
        if (TextUtils.isEmpty(mEtKeyword.getText().toString())) {
            super.onRefreshStarted();
        } else if (listHelper != null) {
            listHelper.showLoading("正在搜索相关游戏···");
        }
        mLayoutRecommend.setVisibility(View.GONE);
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshFinished() {
        super.onRefreshFinished();
        mLayoutRecommend.setVisibility(View.VISIBLE);
        mLayoutRefresh.setVisibility(View.GONE);
    }

    public void openGame(int position, AppInfo gameEntity) {
        // Only appId and title are passed to the detail page.
        Navigator.openGameDetailDefault(gameEntity.getAppId(), gameEntity.getTitle());
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        // The fade pair replaces the default transition. It is set right after super so that it
        // applies to the transition that call starts.
        overridePendingTransition(R.anim.app_fade_in, R.anim.app_fade_out);
    }

    @Override
    public void onBackPressed() {
        // Activity's default onBackPressed finishes the screen, and the fade must be set
        // immediately after that finish.
        super.onBackPressed();
        overridePendingTransition(R.anim.app_fade_in, R.anim.app_fade_out);
    }
}
