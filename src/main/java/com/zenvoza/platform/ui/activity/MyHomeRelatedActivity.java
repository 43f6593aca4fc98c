/*
 * Shows one of several personal-center lists on a titled page, choosing the list fragment and the
 * page title from the int extra key_entry_related_type. onCreate reads the type, builds the
 * matching fragment and adds it into the ll_fragment container only on a fresh start.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.fragment.MyGameCollectFragment;
import com.zenvoza.platform.ui.fragment.MyGameInstalledFragment;
import com.zenvoza.platform.ui.fragment.MyGameOrderedFragment;
import com.zenvoza.platform.ui.fragment.PersonalGameEvaluateFragment;
import com.zenvoza.platform.ui.fragment.PersonalTopicCollectFragment;
import com.zenvoza.platform.ui.fragment.PersonalTopicPublishFragment;
import com.zenvoza.platform.ui.fragment.PersonalTopicReplyFragment;

/**
 * 个人中心相关链接页面
 */
public class MyHomeRelatedActivity extends BaseTitleActivity {

    @BindView(R.id.ll_fragment)
    LinearLayout mLlFragment;
    private int relatedType = 1;//1:发布帖子;2:回复帖子;3:收藏帖子;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseListFragment baseFragment = null;
        Intent intent = getIntent();
        // A missing extra falls back to 1, the published-topics list; values outside 1 to 7 match
        // no case, so no title is set and no fragment is added.
        relatedType = intent.getIntExtra("key_entry_related_type", 1);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (relatedType) {
            case 1://发布的帖子
                baseFragment = PersonalTopicPublishFragment.newInstance("",true);
                setTitle("发布的帖子");
                break;
            case 2://回复的帖子
                baseFragment = PersonalTopicReplyFragment.newInstance("",true);
                setTitle("回复的帖子");
                break;
            case 3://收藏的帖子
                baseFragment = PersonalTopicCollectFragment.newInstance("",true);
                setTitle("收藏的帖子");
                break;
            case 4://预约的游戏
                setTitle("预约的游戏");
                baseFragment = MyGameOrderedFragment.newInstance();
                break;
            case 5://关注(列表)的游戏,游戏论坛
                // Type 5 expects a bundle extra named bundle; its classify value 1 gives the
                // followed-games title and any other value the followed-forums title, and the same
                // bundle is passed on to the fragment.
                setTitle((getIntent().getBundleExtra("bundle").getInt("classify") == 1) ? "关注的游戏" : "关注的游戏论坛");
                baseFragment = MyGameCollectFragment.newInstance(getIntent().getBundleExtra("bundle"));
                break;
            case 6://已装的游戏
                setTitle("已装的游戏");
                baseFragment = MyGameInstalledFragment.newInstance();
                break;
            case 7://我的评价
                setTitle("评价的游戏");
                baseFragment = PersonalGameEvaluateFragment.createWithArgs("",true);
                break;
        }
        // On recreation the fragment manager restores the fragment added earlier, so adding only
        // when savedInstanceState is null keeps one copy in the container; in the other cases the
        // transaction begun above is left uncommitted.
        if (baseFragment != null && savedInstanceState == null) {
            fragmentTransaction.add(R.id.ll_fragment, baseFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_my_home_topic_related;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
