/*
 * Connects the views of the game detail layout to the fields of a GameDetailDetailFragment, and
 * routes clicks from four of those views to the fragment's onClick. The constructor looks up each
 * view by id inside source and writes it straight into the target's field. Four clickable views
 * are also kept in this object's own fields so that unbind can take their listeners off again.
 * unbind reverses every assignment and may run only once; a second call throws
 * IllegalStateException.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.stickynavlayout.CanListenScrollNestedScrollView;

/**
 * Holds the fragment until unbind runs and keeps the four click views whose listeners must be
 * removed later.
 */
public class GameDetailDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is how a second unbind call is detected.
   */
  private GameDetailDetailFragment target;

  /**
   * Same view as target.mTvComplain, kept here as a plain View so unbind can clear its listener
   * even after the fragment field is nulled.
   */
  private View viewComplain;

  private View viewMoreEvaluate;

  private View viewMoreForum;

  private View viewCopyQQ;

  /**
   * target is final because the anonymous click listeners below capture it. Each lookup writes
   * directly into the fragment's fields, so those fields must be visible from this package.
   */
  public GameDetailDetailFragment_ViewBinding(final GameDetailDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the view is found once
    // and then cast and wired.
    View view;
    // findRequiredViewAsType looks the id up under source and casts the result; a missing id or a
    // view of another type throws, and the quoted field name goes into the message.
    target.etvDeveloperTips = Utils.findRequiredViewAsType(source, R.id.etv_developer_tips, "field 'etvDeveloperTips'", ExpandTextView.class);
    target.mTvShowAllDeveloperTips = Utils.findRequiredViewAsType(source, R.id.tv_show_all_developer_tips, "field 'mTvShowAllDeveloperTips'", TextView.class);
    target.mTvRetractDeveloperTips = Utils.findRequiredViewAsType(source, R.id.tv_retract_developer_tips, "field 'mTvRetractDeveloperTips'", TextView.class);
    target.mLlDeveloperTips = Utils.findRequiredViewAsType(source, R.id.ll_developer_tips, "field 'mLlDeveloperTips'", LinearLayout.class);
    target.etvEditorTips = Utils.findRequiredViewAsType(source, R.id.etv_editor_tips, "field 'etvEditorTips'", ExpandTextView.class);
    target.mTvShowAllEditorTips = Utils.findRequiredViewAsType(source, R.id.tv_show_all_editor_tips, "field 'mTvShowAllEditorTips'", TextView.class);
    target.mTvRetractEditorTips = Utils.findRequiredViewAsType(source, R.id.tv_retract_editor_tips, "field 'mTvRetractEditorTips'", TextView.class);
    target.mLlEditorTips = Utils.findRequiredViewAsType(source, R.id.ll_editor_tips, "field 'mLlEditorTips'", LinearLayout.class);
    target.mGameTagsRecycleView = Utils.findRequiredViewAsType(source, R.id.game_tags_recycler_view, "field 'mGameTagsRecycleView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeGameRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_game_recycler_view, "field 'mRelativeGameRecyclerView'", RecyclerView.class);
    target.mLllRelativeGames = Utils.findRequiredViewAsType(source, R.id.ll_relative_games, "field 'mLllRelativeGames'", LinearLayout.class);
    target.mCanlistenscrollNestedscrollview = Utils.findRequiredViewAsType(source, R.id.canlistenscroll_nestedscrollview, "field 'mCanlistenscrollNestedscrollview'", CanListenScrollNestedScrollView.class);
    target.etvUpdate = Utils.findRequiredViewAsType(source, R.id.etv_update, "field 'etvUpdate'", ExpandTextView.class);
    target.tvShowAllUpdate = Utils.findRequiredViewAsType(source, R.id.tv_show_all_update, "field 'tvShowAllUpdate'", TextView.class);
    target.tvRetractUpdate = Utils.findRequiredViewAsType(source, R.id.tv_retract_update, "field 'tvRetractUpdate'", TextView.class);
    // Uses findRequiredView with no cast because this field is declared as a plain View.
    target.viewUPdateDivider = Utils.findRequiredView(source, R.id.view_update_divider, "field 'viewUPdateDivider'");
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.etvBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.etv_brief_introduction, "field 'etvBriefIntroduction'", ExpandTextView.class);
    target.tvShowAllIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_show_all_introduction, "field 'tvShowAllIntroduction'", TextView.class);
    target.tvRetractIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_retract_introduction, "field 'tvRetractIntroduction'", TextView.class);
    target.mLlBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_brief_introduction, "field 'mLlBriefIntroduction'", LinearLayout.class);
    // Found as a plain View first because the same object is cast into mTvComplain, stored in
    // viewComplain and given a listener; the description names both the field and the method so a
    // failed lookup says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'mTvComplain' and method 'onClick'");
    target.mTvComplain = Utils.castView(view, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
    viewComplain = view;
    // DebouncingOnClickListener passes a click on to doClick only while clicks are enabled, then
    // ignores further clicks until the main thread re-enables them, so a rapid double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click views call the same target.onClick, so the fragment must tell them apart
        // by the id of v.
        target.onClick(v);
      }
    });
    target.mTvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'mTvDownloadCount'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mLlDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'mLlDetailInfo'", LinearLayout.class);
    target.mLlGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    target.mLlEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'mLlEvaluate'", LinearLayout.class);
    target.mLlForum = Utils.findRequiredViewAsType(source, R.id.ll_forum, "field 'mLlForum'", LinearLayout.class);
    // Same pattern as the complain view: lookup, cast into the field, keep a reference for unbind,
    // then attach the debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_more_evaluate, "field 'mTvMoreEvaluate' and method 'onClick'");
    target.mTvMoreEvaluate = Utils.castView(view, R.id.tv_more_evaluate, "field 'mTvMoreEvaluate'", TextView.class);
    viewMoreEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvMoreGift is only bound as a field; unlike its neighbours, it gets no click listener here.
    target.mTvMoreGift = Utils.findRequiredViewAsType(source, R.id.tv_more_gift, "field 'mTvMoreGift'", TextView.class);
    // The field is named mTvMoreForm while the id is tv_more_forum; the description string uses
    // the field name as it stands.
    view = Utils.findRequiredView(source, R.id.tv_more_forum, "field 'mTvMoreForm' and method 'onClick'");
    target.mTvMoreForm = Utils.castView(view, R.id.tv_more_forum, "field 'mTvMoreForm'", TextView.class);
    viewMoreForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recycler_view_gift, "field 'mRecyclerViewGift'", RecyclerView.class);
    target.mRecyclerViewEvaluate = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluate, "field 'mRecyclerViewEvaluate'", RecyclerView.class);
    target.mRecyclerViewForum = Utils.findRequiredViewAsType(source, R.id.recycler_view_forum, "field 'mRecyclerViewForum'", RecyclerView.class);
    target.mTvOfficialQQ = Utils.findRequiredViewAsType(source, R.id.tv_official_qq, "field 'mTvOfficialQQ'", TextView.class);
    // Fourth and last view routed to target.onClick; unbind detaches it together with the other
    // three.
    view = Utils.findRequiredView(source, R.id.tv_copy_qq, "field 'mTvCopyQQ' and method 'onClick'");
    target.mTvCopyQQ = Utils.castView(view, R.id.tv_copy_qq, "field 'mTvCopyQQ'", TextView.class);
    viewCopyQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The server section has two fixed slots, each with a layout, a name view and a time view
    // bound under numbered ids.
    target.mLlOfficialQQ = Utils.findRequiredViewAsType(source, R.id.ll_official_qq, "field 'mLlOfficialQQ'", LinearLayout.class);
    target.mLayoutServers = Utils.findRequiredViewAsType(source, R.id.layout_servers, "field 'mLayoutServers'", LinearLayout.class);
    target.mLayoutServer1 = Utils.findRequiredViewAsType(source, R.id.layout_server1, "field 'mLayoutServer1'", RelativeLayout.class);
    target.mLayoutServer2 = Utils.findRequiredViewAsType(source, R.id.layout_server2, "field 'mLayoutServer2'", RelativeLayout.class);
    target.mTvServerName1 = Utils.findRequiredViewAsType(source, R.id.tv_server_name1, "field 'mTvServerName1'", TextView.class);
    target.mTvServerName2 = Utils.findRequiredViewAsType(source, R.id.tv_server_name2, "field 'mTvServerName2'", TextView.class);
    target.mTvServer1Time = Utils.findRequiredViewAsType(source, R.id.tv_server1_time, "field 'mTvServer1Time'", TextView.class);
    target.mTvServer2Time = Utils.findRequiredViewAsType(source, R.id.tv_server2_time, "field 'mTvServer2Time'", TextView.class);
  }

  /**
   * Releases the fragment's view references so that the fragment no longer points into a view
   * hierarchy that has been torn down.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated call throws
    // at the next line instead of nulling fields twice.
    GameDetailDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, including the four click
    // views.
    target.etvDeveloperTips = null;
    target.mTvShowAllDeveloperTips = null;
    target.mTvRetractDeveloperTips = null;
    target.mLlDeveloperTips = null;
    target.etvEditorTips = null;
    target.mTvShowAllEditorTips = null;
    target.mTvRetractEditorTips = null;
    target.mLlEditorTips = null;
    target.mGameTagsRecycleView = null;
    target.mRecyclerView = null;
    target.mRelativeGameRecyclerView = null;
    target.mLllRelativeGames = null;
    target.mCanlistenscrollNestedscrollview = null;
    target.etvUpdate = null;
    target.tvShowAllUpdate = null;
    target.tvRetractUpdate = null;
    target.viewUPdateDivider = null;
    target.llUpdate = null;
    target.etvBriefIntroduction = null;
    target.tvShowAllIntroduction = null;
    target.tvRetractIntroduction = null;
    target.mLlBriefIntroduction = null;
    target.mTvComplain = null;
    target.mTvDownloadCount = null;
    target.mTvVersion = null;
    target.mTvFileSize = null;
    target.mTvUpdateTime = null;
    target.mLlDetailInfo = null;
    target.mLlGift = null;
    target.mLlEvaluate = null;
    target.mLlForum = null;
    target.mTvMoreEvaluate = null;
    target.mTvMoreGift = null;
    target.mTvMoreForm = null;
    target.mRecyclerViewGift = null;
    target.mRecyclerViewEvaluate = null;
    target.mRecyclerViewForum = null;
    target.mTvOfficialQQ = null;
    target.mTvCopyQQ = null;
    target.mLlOfficialQQ = null;
    target.mLayoutServers = null;
    target.mLayoutServer1 = null;
    target.mLayoutServer2 = null;
    target.mTvServerName1 = null;
    target.mTvServerName2 = null;
    target.mTvServer1Time = null;
    target.mTvServer2Time = null;

    // Removing the listeners breaks the link from each view back to the captured target; this
    // object's own reference to each view is then dropped.
    viewComplain.setOnClickListener(null);
    viewComplain = null;
    viewMoreEvaluate.setOnClickListener(null);
    viewMoreEvaluate = null;
    viewMoreForum.setOnClickListener(null);
    viewMoreForum = null;
    viewCopyQQ.setOnClickListener(null);
    viewCopyQQ = null;
  }
}
