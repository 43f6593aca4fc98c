/*
 * Shows one class of coterie posts in a two-column staggered grid, loaded through a
 * CircleStatePresenter that is built with the class id from the fragment arguments. The presenter
 * reports praise toggles and new comments back through the view callbacks. The fragment then
 * patches the matching item in the adapter in place instead of reloading the page. Loading starts
 * on its own only while the page is visible to the user, and again whenever it becomes visible
 * with an empty list.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.util.ListPageController;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.CircleStatePresenter;
import com.zenvoza.platform.ui.adapter.PornListAdapter;

import java.util.Iterator;
import java.util.List;

public class CircleClassFragment extends BaseListFragment<CircleStatePresenter, Coterie> implements CircleStatePresenter.CircleStateView, com.zenvoza.platform.ui.adapter.PornListAdapter.ZanListener {

    /**
     * Read from the arguments in initData, falling back to 2 when the key is absent and staying 0
     * when there are no arguments at all; createCirclePresenter copies whatever value it holds at
     * that moment into the presenter.
     */
    private int classId;
    PornListAdapter coterieAdapter;
    CircleStatePresenter circlePresenter;

    @Override
    public CircleStatePresenter createPresenter() {
        return this.createCirclePresenter();
    }

    public static CircleClassFragment newInstance(int type) {
        CircleClassFragment fragment = new CircleClassFragment();
        Bundle args = new Bundle();
        // The key written here is the same one initData reads back, so the two strings must stay
        // identical.
        args.putInt("INTENT_KEY_CIRCLE_CLASS_ID", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        if (this.getArguments() != null) {
            this.classId = this.getArguments().getInt("INTENT_KEY_CIRCLE_CLASS_ID", 2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setBackgroundResource(R.color.common_bold_line);
        int gap = CommonUtils.dpToPx(5.0F);
        // The same 5dp gap is added on all four sides of the grid.
        mRecyclerView.setPadding(gap, gap, gap, gap);
    }

    @Override
    protected boolean isAutoLoad() {
        // Auto-loading follows the visibility hint, so pages that start hidden fetch nothing until
        // onUserVisibilityChanged reports them visible.
        return getUserVisibleHint();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        // Loads when the page becomes visible and the list is still empty. Nothing happens until
        // the list helper exists.
        if (visible && this.listHelper != null) {
            this.listHelper.loadIfEmpty();
        }
    }


    public CircleStatePresenter createCirclePresenter() {
        this.circlePresenter = new CircleStatePresenter(this, this.classId);
        return this.circlePresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        coterieAdapter = new PornListAdapter(this);
        return coterieAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns.
        return ListPageController.createStaggeredLayoutManager(2, true);
    }

    @Override
    public void onZanClick(int position, Coterie coterie) {
        if (this.circlePresenter != null && coterie != null) {
            // The new praise state is the inverse of the current one: isPraised 1 (or any value
            // above 0) sends 0, and 0 sends 1.
            this.circlePresenter.submitComment(coterie.getCoterieId(), (coterie.getIsPraised() > 0) ? 0 : 1);
        }
    }

    @Override
    public void onZanChanged(long id, Coterie coterie) {
        // Late presenter callbacks are dropped once the activity is finishing or the fragment is
        // detached, so no views are touched after leaving.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        int idx = this.indexOfItem(id);
        if (idx > -1) {
            // The stored item is swapped for the coterie the presenter returned, at the same
            // index, so only that one cell is rebound.
            this.coterieAdapter.getItems().remove(idx);
            this.coterieAdapter.getItems().add(idx, coterie);
            this.coterieAdapter.notifyItemChanged(idx);
        }
    }

    /**
     * Linear scan that returns the index of the first item whose id matches, or -1 when none does,
     * bounded by the adapter's item count.
     */
    private int indexOfItem(long id) {
        int count = this.coterieAdapter.getItemCount();
        List<Coterie> list = this.coterieAdapter.getItems();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getCoterieId() == id) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public void onCommentCountChanged(long id) {
        Coterie coterie = this.findItemById(id);
        if (coterie != null) {
            // The count is raised locally by one instead of being refetched; notifyDataSetChanged
            // then redraws every visible cell.
            coterie.setCommentNum(coterie.getCommentNum() + 1);
            this.coterieAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first item with a matching id, or null when the iterator runs out; the loop ends
     * either on a match or on exhaustion.
     */
    private Coterie findItemById(long coterieId) {
        Iterator<Coterie> iterator = this.coterieAdapter.getItems().iterator();

        Coterie coterie;
        do {
            if (!iterator.hasNext()) {
                coterie = null;
                break;
            }
            coterie = iterator.next();
        } while (coterie.getCoterieId() != coterieId);

        return coterie;
    }

}
