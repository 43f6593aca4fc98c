/*
 * Profile page that hosts three child lists (posts, replies, favorites) in one container and
 * switches between them through an indicator. In onActivityCreated it reads the user id from the
 * "fuid" argument, reuses children that the child fragment manager already holds by tag, or else
 * creates and adds all three. Tab clicks map the position to a tag and hide every child before
 * showing that one. updateUserId writes the new id into the arguments and pushes it to each child,
 * so it needs setupTabs to have run first.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseFragment;
import com.zenvoza.platform.ui.widgets.FragmentIndicator;

import java.util.HashMap;

/**
 * 功能：选择标签页
 */
public class PersonalTopicFragment extends BaseFragment {

    // 帖子
    PersonalTopicPublishFragment publishFragment;

    // 回帖
    PersonalTopicReplyFragment replyFragment;
    // 收藏
    PersonalTopicCollectFragment collectFragment;

    @BindView(R.id.fl_child)
    FrameLayout                  mFlChild;
    @BindView(R.id.fragment_indicatior)
    FragmentIndicator            mFragmentIndicator;

    // 用户 ID
    private String              userId           = "";

    private final String publishTag = "publish";
    private final String replyTag = "reply";
    private final String collectTag = "collect";

    // 标签栏索引对照
    private HashMap<Integer, String> indexToTag       = new HashMap<>();

    private String[]             titles           = new String[] { "帖子", "回帖", "收藏" };

    // 当前选中的 Tag
    private String selectedTag = publishTag;

    public static PersonalTopicFragment newInstance(String userId) {
        PersonalTopicFragment fragment = new PersonalTopicFragment();
        Bundle args = new Bundle();
        args.putString("fuid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_personal_page_game;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here; newInstance always supplies the "fuid" key.
        userId = this.getArguments().getString("fuid");

        setupTabs();
    }

    /**
     * 创建标签页
     */
    private void setupTabs() {
        mFragmentIndicator.setTitles(titles);

        indexToTag.put(0, publishTag);
        indexToTag.put(1, replyTag);
        indexToTag.put(2, collectTag);
        // 标签选择回调
        mFragmentIndicator.setOnIndicatorItemClickListener(new FragmentIndicator.OnIndicatorItemClickListener() {

            @Override
            public void onItemClick(int position) {
                switchTab(indexToTag.get(position));
            }
        });

        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        publishFragment = (PersonalTopicPublishFragment) getChildFragmentManager().findFragmentByTag(publishTag);
        replyFragment = (PersonalTopicReplyFragment) getChildFragmentManager().findFragmentByTag(replyTag);
        collectFragment = (PersonalTopicCollectFragment) getChildFragmentManager().findFragmentByTag(collectTag);
        // If any tag is missing, three new children are created and all three are added under
        // their tags.
        if (publishFragment == null || replyFragment == null || collectFragment == null) {
            publishFragment = PersonalTopicPublishFragment.newInstance(userId);
            replyFragment = PersonalTopicReplyFragment.newInstance(userId);
            collectFragment = PersonalTopicCollectFragment.newInstance(userId);
            ft.add(R.id.fl_child, replyFragment, replyTag);
            ft.add(R.id.fl_child, collectFragment, collectTag);
            ft.add(R.id.fl_child, publishFragment, publishTag);
        }
        // Committed even when nothing was added, for example after the children were restored by
        // tag.
        ft.commit();

        // The selection is applied 200 ms later. The guard returns when getActivity() is null or
        // finishing, when isDetached() is true, or when the indicator has been unbound. selectedTag
        // starts as publishTag, which gives index 0.
        getView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || mFragmentIndicator == null) {
                    return;
                }
                mFragmentIndicator.setSelected((selectedTag.equals(publishTag) ? 0 : (selectedTag.equals(replyTag) ? 1 : 2)));
            }
        }, 200);
    }

    /**
     * 切换标签子页
     * @param showTag 要显示的子页 Tag
     */
    private void switchTab(String showTag) {
        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        // Every tag, showTag included, goes through ft.hide before showTag goes through ft.show.
        // The outcome therefore does not depend on which tab was shown before.
        ft.hide(fm.findFragmentByTag(publishTag));
        ft.hide(fm.findFragmentByTag(replyTag));
        ft.hide(fm.findFragmentByTag(collectTag));
        ft.show(fm.findFragmentByTag(showTag));
        ft.commit();
    }

    /**
     * 更新用户 ID
     * @param userId 新的用户 ID
     */
    public void updateUserId(String userId) {
        // Writing the id back into the arguments means a recreated fragment reads the new id in
        // onActivityCreated.
        Bundle args = getArguments();
        if (args != null) {
            args.putString("fuid", userId);
        }
        this.userId = userId;
        refreshChildFragments();
    }

    /**
     * 刷新子页面的 userId
     */
    private void refreshChildFragments() {
        // The child references are null until setupTabs runs, so this must only be called after
        // onActivityCreated.
        publishFragment.setFuid(userId);
        replyFragment.setFuid(userId);
        collectFragment.setFuid(userId);
    }
}
