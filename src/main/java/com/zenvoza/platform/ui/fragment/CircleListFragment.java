/*
 * Paged list of circle posts for one class id, with a banner header that is hidden when there are
 * no banners. CirclePresenter is built with the class id and reports banners, single-post updates
 * and comment results back through CircleView. Each callback returns early when the activity is
 * gone or finishing, or when the fragment is detached. The list auto-loads only while the page is
 * visible, and becoming visible later triggers a load if the list is empty. Praise taps from the
 * adapter ask the presenter to toggle praise for that post.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.CirclePresenter;
import com.zenvoza.platform.ui.adapter.CircleListAdapter;
import com.zenvoza.platform.ui.widgets.bannerlayout.GameBannerLayout;

import java.util.List;

public class CircleListFragment extends BaseListFragment<CirclePresenter, Coterie> implements CirclePresenter.CircleView, CircleListAdapter.OnZanClickListener {

    private CircleListAdapter circleAdapter;
    private GameBannerLayout      bannerLayout;
    private ViewGroup         bannerContainer;
    private CirclePresenter   circlePresenter;
    /**
     * buildPresenter reads this value, so the presenter gets 0 if it is created before initData
     * has run.
     */
    private int               classId;

    public static CircleListFragment newInstance(int classId) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt("INTENT_KEY_CIRCLE_CLASS_ID", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            // Defaults to 1 when the key is missing; without any arguments it stays 0.
            classId = getArguments().getInt("INTENT_KEY_CIRCLE_CLASS_ID", 1);
        }
    }

    @Override
    protected boolean isAutoLoad() {
        // Pages that start hidden do not load at creation; setUserVisibleHint loads them when they
        // are first shown.
        return getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // listHelper may not exist yet if the hint arrives before the list is set up.
            if (listHelper != null) {
                listHelper.loadIfEmpty();
            }
        }
    }

    @Override
    protected void initList(View view) {
        super.initList(view);
        // Relies on circleAdapter having already been assigned in createAdapter.
        circleAdapter.setOnItemClickListener(listHelper);
    }

    @Override
    public CirclePresenter createPresenter() {
        return buildPresenter();
    }

    public CirclePresenter buildPresenter() {
        circlePresenter = new CirclePresenter(this, classId);
        return circlePresenter;
    }

    @Override
    protected View getHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.app_view_header_circle, null);
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.layout_banner);
        bannerLayout = (GameBannerLayout) headerView.findViewById(R.id.view_bannerlayout);
        return headerView;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        circleAdapter = new CircleListAdapter(this);
        return circleAdapter;
    }

    @Override
    public void showCircles(final List<AdBanner> banners) {
        // Updates are skipped when getActivity() is null or finishing, or when isDetached() is
        // true.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (banners != null && banners.size() > 0) {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerLayout.setViewBannerInfos(banners);
                bannerLayout.setOnBannerItemClickListener(new GameBannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Checks bounds, so a click position outside the banner list is ignored.
                        if (banners != null && position >= 0 && position < banners.size()) {
                            AdBanner banner = banners.get(position);
                            Navigator.dispatchJump(banner.getJumpData());
                        }
                    }
                });
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCircle(long coterieId, Coterie coterie) {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            // The match is replaced in place and the changed position is shifted by the header
            // count; item 2 with one header refreshes position 3.
            int index = indexOfTopic(coterieId);
            if (index > -1) {
                circleAdapter.getItems().remove(index);
                circleAdapter.getItems().add(index, coterie);
                circleAdapter.notifyItemChanged(index + listHelper.getHeaderCount());
            }
        }
    }

    /**
     * 评论返回，更新评论计数
     */
    @Override
    public void onCommentSucceed(long coterieId) {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            Coterie coterie = findTopicById(coterieId);
            if (coterie != null) {
                // The count is increased locally by one with no reload, and the whole list is
                // redrawn.
                coterie.setCommentNum(coterie.getCommentNum() + 1);
                circleAdapter.notifyDataSetChanged();
            }
        }
    }

    private Coterie findTopicById(long tid) {
        // Returns the first post with a matching id, or null when there is none.
        for (Coterie coterie : circleAdapter.getItems()) {
            if (coterie.getCoterieId() == tid) {
                return coterie;
            }
        }
        return null;
    }

    private int indexOfTopic(long tid) {
        int size = circleAdapter.getItemCount();
        List<Coterie> list = circleAdapter.getItems();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getCoterieId() == tid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onZanClick(int position, Coterie item) {
        if (circlePresenter != null && item != null) {
            // Sends the opposite of the current state: a post with isPraised 1 sends 0, and one
            // with 0 sends 1.
            circlePresenter.loadCircleDetail(item.getCoterieId(), item.getIsPraised() > 0 ? 0 : 1);
        }
    }
}
