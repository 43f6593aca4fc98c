/*
 * Lists the user reviews of one game beneath a header that shows the app's score, its score
 * breakdown, the current user's avatar and name, and a star bar used to start a new review. Pages
 * come from a CommentPresenter created with the app id from the arguments. After each load, the
 * first page is forwarded to GameDetailActivity, and the rating header is hidden when the top
 * review belongs to the signed-in user. Header taps, per-review delete and modify buttons, and the
 * sort selector all route through one onClick switch. The chosen sort is stored in the presenter
 * before the list is refreshed.
 */
package com.zenvoza.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.CommentPresenter;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.adapter.GameEvaluateListAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.GameScoreDetailView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评价列表
 */
public class GameEvaluateFragment extends BaseListFragment<CommentPresenter, GameComment> implements View.OnClickListener, CommentPresenter.CommentView, GameEvaluateListAdapter.CommentActionListener {

    /**
     * The same adapter object the base class holds, kept with its concrete type so getItems and
     * getItem need no cast.
     */
    private GameEvaluateListAdapter evaluateAdapter;
    /**
     * Created lazily the first time the sort menu opens and reused afterwards.
     */
    ListPopupWindow sortPopup;
    /**
     * Taken from the arguments in initData and replaced by setAppInfo; createCommentPresenter
     * reads its app id, so it must already be set when the presenter is created.
     */
    AppInfo appInfo;
    private LinearLayout scoreLayout;
    private RoundedImageView headIcon;
    private TextView userNameView;
    private TextView starTipsView;
    private StarBar starBar;
    private TextView scoreView;
    private TextView sortView;
    private GameScoreDetailView scoreDetailView;
    private LinearLayout sortLayout;
    private View dividerView;

    @Override
    public void onItemClick(int position, GameComment item) {
        this.openUserPage(position, item);
    }

    @Override
    public CommentPresenter createPresenter() {
        return this.createCommentPresenter();
    }

    public static GameEvaluateFragment newInstance(AppInfo appInfo) {
        GameEvaluateFragment fragment = new GameEvaluateFragment();
        Bundle args = new Bundle();
        args.putParcelable("appInfo", appInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    @Override
    protected void initData() {
        // Assumes the arguments exist, which holds when the fragment is built through newInstance.
        this.appInfo = (AppInfo) this.getArguments().getParcelable("appInfo");
    }

    public CommentPresenter createCommentPresenter() {
        return new CommentPresenter(this, this.appInfo.getAppId());
    }

    @Override
    protected String getEmptyText() {
        return "暂未收到评价，凄凄惨惨戚戚";
    }

    @Override
    protected void initList(View rootView) {
        super.initList(rootView);
        if (mRecyclerView != null && mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        this.evaluateAdapter = new GameEvaluateListAdapter();
        // The adapter sends its delete and modify button clicks to onClick, with the comment
        // stored as a view tag, and sends item clicks and vote actions to the
        // CommentActionListener methods.
        this.evaluateAdapter.setActionListener((View.OnClickListener) this);
        this.evaluateAdapter.setOnItemClickListener((GameEvaluateListAdapter.CommentActionListener) this);
        return this.evaluateAdapter;
    }

    /**
     * Indexed by star count minus one, so 1 star picks the first label and 5 stars the fifth.
     */
    private String[] starTexts = {"讨厌", "不喜欢", "还可以", "很不错", "棒极了"};
    private StarBar.OnStarChangeListener starChangeListener = new StarBar.OnStarChangeListener() {
        @Override
        public void onStarChange(float mark) {
            // The mark is truncated before use: 3.0 selects index 2, the third label, while
            // anything below 1 clears the tip.
            if ((int) mark < 1) {
                starTipsView.setText("");
            } else {
                starTipsView.setText(starTexts[(int) mark - 1]);
            }
        }
    };

    @Override
    protected View getHeaderView() {
        // Inflated without a parent; the base list attaches it as the list header.
        View inflate = LayoutInflater.from(this.getActivity()).inflate(R.layout.app_view_header_game_evaluate, null);
        this.scoreLayout = (LinearLayout) inflate.findViewById(R.id.ll_score);
        this.starTipsView = (TextView) inflate.findViewById(R.id.tv_star_tips);
        this.headIcon = (RoundedImageView) inflate.findViewById(R.id.iv_head_icon);
        this.userNameView = (TextView) inflate.findViewById(R.id.tv_username);
        this.starBar = (StarBar) inflate.findViewById(R.id.starBar);
        this.scoreView = (TextView) inflate.findViewById(R.id.tv_score);
        this.sortView = (TextView) inflate.findViewById(R.id.tv_sort);
        this.scoreDetailView = (GameScoreDetailView) inflate.findViewById(R.id.gamescore_detailview);
        this.sortLayout = (LinearLayout) inflate.findViewById(R.id.ll_sort);
        this.dividerView = inflate.findViewById(R.id.view_divider_padding);
        this.sortLayout.setOnClickListener(this);
        this.starBar.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header can only be filled once its views exist and the activity is attached, which
        // is why this runs here.
        this.updateHeader();
    }

    private void updateHeader() {
        // Also used by setAppInfo, so it returns early when the activity is gone or the view has
        // not been created.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || this.getView() == null) return;
        this.setScoreVisible(true);

        UserInfo info = UserSession.getCurrentUser();
        // Signed-out branch: it shows a placeholder avatar and label, and routes taps on either of
        // them to the login screen through onClick. The star bar is not made editable in this
        // branch.
        if (!UserSession.isLoggedIn() || info == null) {
            this.userNameView.setText("未登录");
            this.headIcon.setImageResource(R.drawable.app_ic_head_portrait);
            this.headIcon.setOnClickListener(this);
            this.userNameView.setOnClickListener(this);
        } else {
            Glide.with(this).load(info.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .into(headIcon);
            // Falls back to the username when the nickname is empty.
            this.userNameView.setText(TextUtils.isEmpty(info.getNickname()) ? info.getUsername() : info.getNickname());
            // Signed in: the star bar becomes interactive, snaps to whole stars, and updates the
            // tip text as it changes.
            this.starBar.setJustShow(false);
            this.starBar.setIntegerMark(true);
            this.starBar.setOnStarChangeListener(starChangeListener);
        }
        // A positive score is shown as its number at 35dp in colour c1; for example, 8.5 shows
        // "8.5". Zero or below shows the placeholder text at 16dp in colour w3.
        this.scoreView.setText(this.appInfo.getScore() > 0 ? "" + this.appInfo.getScore() : "暂无评分");
        this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.appInfo.getScore() > 0 ? 35 : 16);
        this.scoreView.setTextColor(this.getResources().getColor(this.appInfo.getScore() > 0 ? R.color.common_c1 : R.color.common_w3));
        this.scoreDetailView.setData(this.appInfo.getScoreInfo());
    }

    public void setAppInfo(AppInfo appInfo) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || this.getView() == null) return;
        this.appInfo = appInfo;
        // Writing the new info back into the arguments means a recreated fragment reads it in
        // initData; the header is then redrawn and the list refetched.
        this.getArguments().putParcelable("appInfo", appInfo);
        this.updateHeader();
        ((CommentPresenter) this.presenter).refresh();
    }


    public void openUserPage(int position, GameComment comment) {
        // The position is not used; a tap opens the reply list for that comment.
        Navigator.openGameReplyList(comment.getAppId(), comment.getCommentId());
    }

    @Override
    public void onDataLoaded(PageResult data, boolean success) {
        // The lifecycle check runs before super, so a response that arrives after leaving the
        // screen touches no views.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        super.onDataLoaded(data, success);
        updateActivityEvaluates(data.getList());
        updateOwnEvaluateVisibility();
    }

    @Override
    public void onMoreLoaded(PageResult data, boolean success) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        super.onMoreLoaded(data, success);
        updateActivityEvaluates(data.getList());
        updateOwnEvaluateVisibility();
    }


    private void updateActivityEvaluates(List<GameComment> comment2List) {
        // Only the first page, meaning a fresh load, is forwarded to the hosting
        // GameDetailActivity; pages appended by load-more are not.
        if (adapter != null && adapter.getPageIndex() == 1) {
            // 刷新的时候才做
            if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                ((GameDetailActivity) getActivity()).updateCommentData(comment2List);
            }
        }
    }

    private void updateOwnEvaluateVisibility() {
        // Applies only on page 1. The rating header is hidden when the top review's uid equals the
        // signed-in user's uid, and shown in every other case, including when the user is signed
        // out or the list is empty.
        if (((CommentPresenter) this.presenter).getPage() == 1 && evaluateAdapter != null) {
            if (!UserSession.isLoggedIn()) {
                setScoreVisible(true);
            } else {
                List<GameComment> list = evaluateAdapter.getItems();
                if (list != null && list.size() > 0 && UserSession.getCurrentUser().getUid().equals(list.get(0).getUid())) {
                    setScoreVisible(false);
                } else {
                    setScoreVisible(true);
                }
            }

        }
    }

    @Override
    public void refreshComments() {

    }

    @Override
    public void showSubmitLoading() {
        // Shows the shared loading dialog; hideLoading and removeComment close it again.
        LoadingDialogHelper.getInstance().show("正在请求服务器...");
    }


    @Override
    public void removeComment(String commentId) {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.getInstance().dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交评价
            case R.id.starBar:
                // The current star mark is handed to the review screen, and the bar is then reset
                // to 0 so it shows empty when the user returns.
                if (UserSession.isLoggedIn()) {
                    Navigator.openGameComment(appInfo, starBar.getStarMark(), null);
                    starBar.setStarMark(0);
                } else {
                    Navigator.openLogin();
                }
                break;

            case R.id.iv_head_icon:
            case R.id.tv_username:
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                }
                break;

            // 删除评论
            case R.id.tv_delete:
                // The adapter stores the comment on the button under this same id, so the tag key
                // must match.
                final GameComment comment = (GameComment) v.getTag(R.id.tv_delete);

                MessageDialog dialog = new MessageDialog(getActivity(), "确认删除评论?");
                dialog.setGravity(Gravity.CENTER);
                dialog.setConfirmText("确认");
                dialog.setCancelText("取消");
                dialog.setConfirmAction("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CommentPresenter) presenter).submitComment(comment.getCommentId());
                    }
                });
                dialog.show();
                break;

            // 修改评论
            case R.id.tv_modify:
                GameComment comment2 = (GameComment) v.getTag(R.id.tv_modify);
                // Passes a mark of -1 together with the existing comment to open the editor on
                // that review.
                Navigator.openGameComment(appInfo, -1, comment2);
                break;

            case R.id.ll_sort:  //排序
                showSortMenu();
                break;
        }
    }

    @Override
    public void onCommentAction(int position, int commentType) {
        // The position indexes straight into the adapter items. The vote is sent with the fixed
        // value 2001 and the action type the adapter reported, and a local broadcast then tells
        // other screens that the attitude changed.
        GameComment comment = (GameComment) evaluateAdapter.getItem(position);
        ((CommentPresenter) presenter).voteComment(2001, comment.getCommentId(), commentType);
        // 通知评论态度已改变
        LocalBroadcast.send(new Intent("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT"));
    }

    @Override
    public void onAttitudeChanged() {
        // 刷新列表
        if (evaluateAdapter != null) {
            // A full redraw; change animations were turned off in initList, so rows rebind without
            // a cross-fade.
            evaluateAdapter.notifyDataSetChanged();
        }
    }


    // 设置评分栏显示状态
    private void setScoreVisible(boolean visible) {
        // Does nothing before the header is inflated. The divider is shown exactly when the rating
        // row is hidden, and the activity is told the new state for page 1.
        if (scoreLayout != null) {
            scoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(visible ? View.GONE : View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof GameDetailActivity) {
                ((GameDetailActivity) activity).setPageFullscreen(1, visible);
            }
        }
    }

    /**
     * 显示排序弹窗
     */
    private void showSortMenu() {
        final ArrayList<String> sortItems = new ArrayList<>();
        sortItems.add("默认");
        sortItems.add("最新");
        sortItems.add("热门");
        sortItems.add("评分从高到低");
        sortItems.add("评分从低到高");

        // The index of the chosen entry is sent as a string through setReplyId; for example, the
        // third entry is position 2 and sends "2".
        showListPopup(sortItems.toArray(new String[sortItems.size()]), sortLayout, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortPopup != null) {
                    // The popup is closed before the refresh starts.
                    sortPopup.dismiss();
                }
                sortView.setText(sortItems.get(position));
                ((CommentPresenter) presenter).setReplyId("" + position);
                ((CommentPresenter) presenter).refresh();
            }
        });
    }

    /**
     * 显示列表类型弹窗
     */
    private void showListPopup(String[] items, View anchorView, AdapterView.OnItemClickListener itemClickListener) {
        if (sortPopup == null) {
            sortPopup = new ListPopupWindow(getActivity());
            // Fixed 200dp width; the height wraps the rows.
            sortPopup.setWidth(CommonUtils.dpToPx(200.0F));
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A tap while the popup is already open is ignored, so the menu is not rebuilt under the
        // user.
        if (sortPopup.isShowing()) {
            return;
        }
        // A new adapter and click listener are installed on every show, so the caller's items and
        // handler always win.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, items);
        sortPopup.setAdapter(adapter);
        sortPopup.setOnItemClickListener(itemClickListener);
        // Modal, so the popup takes input focus while it is open.
        sortPopup.setModal(true);
        sortPopup.setAnchorView(anchorView);
        // Shown 7dp below the anchor.
        sortPopup.setVerticalOffset(CommonUtils.dpToPx(7.0F));
        sortPopup.show();
    }
}
