/*
 * Shows a forum section's header (icon, title, favorite and post counts, intro) above a list of
 * that section's managers. The section comes from the Group parcelable passed as "postGroupInfo".
 * readIntentExtras loads that Group, createPresenter builds a SectionManagerPresenter from its gid
 * or finishes the screen when the gid is missing, and getHeaderView inflates and fills the header.
 * Tapping a manager row opens that user's home page, and tapping the icon or name opens a game
 * detail page when the section carries a positive numeric app id.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.SectionManagerPresenter;
import com.zenvoza.platform.ui.adapter.SectionManagerListAdapter;

/**
 * 版主列表
 */
public class SectionManagerListActivity extends BaseListActivity<SectionManagerPresenter, UserInfo>
        implements View.OnClickListener, SectionManagerPresenter.UserInfoView {

    /**
     * Kept as the concrete presenter type; assigned only when createPresenter finds a non-empty
     * gid.
     */
    private SectionManagerPresenter mPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SectionManagerListAdapter mAdapter;

    /**
     * Item taps arrive here with the row position and its model.
     */
    @Override
    public void onItemClick(int id, UserInfo object) {
        onItemSelected(id, object);
    }


    /**
     * Header views, assigned only in getHeaderView and null until it runs.
     */
    ImageView iconView;
    TextView nameView;
    TextView collectNumView;
    TextView topicNumView;
    RelativeLayout segmentInfoLayout;
    TextView introView;

    /**
     * Section shown in the header; null when the intent carries no "postGroupInfo" extra.
     */
    private Group sectionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u677f\u5757\u4fe1\u606f");
        // Relies on getHeaderView having assigned the header views during super.onCreate;
        // otherwise these calls would hit null fields.
        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    @Override
    protected void readIntentExtras() {
        sectionInfo = getIntent().getParcelableExtra("postGroupInfo");
    }

    @Override
    protected String getEmptyText() {
        return "\u6682\u65e0\u7248\u4e3b";
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        mAdapter = new SectionManagerListAdapter();
        return mAdapter;
    }

    public void onItemSelected(int position, UserInfo item) {
        Navigator.openPersonalHome(item.getUid());
    }

    public SectionManagerPresenter createPresenter() {
        // A null section or an empty gid ends the screen with a toast and returns no presenter, so
        // no manager list is requested.
        if (sectionInfo == null || TextUtils.isEmpty(sectionInfo.getGid())) {
            ToastUtils.showToast("\u6570\u636e\u5f02\u5e38");
            finish();
            return null;
        }
        mPresenter = new SectionManagerPresenter(this, sectionInfo.getGid());
        return mPresenter;
    }

    @Override
    protected View getHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.app_view_header_section_manager, null);
        iconView = (ImageView)header.findViewById(R.id.iv_icon);
        nameView = (TextView)header.findViewById(R.id.tv_name);
        collectNumView = (TextView)header.findViewById(R.id.tv_collect_num);
        topicNumView = (TextView) header.findViewById(R.id.tv_topic_num);
        introView = (TextView)header.findViewById(R.id.tv_intro);
        segmentInfoLayout = (RelativeLayout)header.findViewById(R.id.rl_segement_info);
        // The header is filled right after inflation, so sectionInfo must already have been read
        // from the intent by this point.
        bindHeaderData();
        return header;
    }

    private void bindHeaderData() {
        // Without a section the header keeps the layout's default contents and the icon gets no
        // image.
        if (sectionInfo == null) {
            return;
        }
        nameView.setText(sectionInfo.getTitle());
        collectNumView.setText("\u6536\u85cf:"+sectionInfo.getFavs());
        topicNumView.setText("\u5e16\u5b50:"+sectionInfo.getTopics());
        Glide.with(this).load(sectionInfo.getIcon()).asBitmap().placeholder(R.drawable.app_img_default_image).into(iconView);
        // An empty or null intro falls back to a fixed placeholder text.
        introView.setText(TextUtils.isEmpty(sectionInfo.getIntro())?"\u8be5\u677f\u5757\u6682\u65e0\u7b80\u4ecb\u54e6":sectionInfo.getIntro());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
            case R.id.iv_icon:
                try{
                    // Integer.valueOf throws for a null or non-numeric app id, and the catch
                    // swallows it. For example, "25" opens game 25's page, while "0" or "-3" does
                    // nothing.
                    if(Integer.valueOf(sectionInfo.getAppId())>0){
                        Navigator.openGameDetailDefault(sectionInfo.getAppId(),"");
                    }
                }catch (Exception e){
                    // app id is not numeric; nothing to open
                }
                break;
        }
    }
}
