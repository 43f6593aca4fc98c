/*
 * Hosts three child fragments for one user's profile (PersonalGameEvaluateFragment,
 * UserListFragment and GameCollectFragment), stacked in the fl_child container and switched by a
 * FragmentIndicator. onActivityCreated reads fuid and calls initTabs. initTabs maps indicator
 * positions to fragment tags, reuses any children the child FragmentManager already holds under
 * those tags, creates the rest, and selects the current tab after a short delay. A tap on the
 * indicator hides all three children and shows the one for its tag. changeUser passes a new user
 * id down to every child without recreating them.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseFragment;
import com.zenvoza.platform.ui.widgets.FragmentIndicator;

import java.util.HashMap;

public class PersonalPageGameFragment extends BaseFragment {

    @BindView(R.id.fl_child)
    FrameLayout mFlChild;
    @BindView(R.id.fragment_indicatior)
    FragmentIndicator mFragmentIndicator;

    private String fuid = "";
    private final String TAB_EVALUATE = "evaluate";
    private final String TAB_PLAYED = "played";
    private final String TAB_COLLECT = "collect";
    /**
     * Maps indicator positions 0, 1 and 2 to the child tags; the order must match tabTitles and
     * the position chosen in the delayed selection.
     */
    private HashMap<Integer, String> tabKeys = new HashMap<>();
    // 设置指示器的标题
    private String[] tabTitles = new String[]{"评价", "玩过", "关注"};
    PersonalGameEvaluateFragment evaluateFragment;
    UserListFragment playedFragment;
    GameCollectFragment collectFragment;

    private String currentTab = TAB_EVALUATE;

    public PersonalPageGameFragment() {
    }

    public static PersonalPageGameFragment newInstance(String uid) {
        final PersonalPageGameFragment fragment = new PersonalPageGameFragment();
        final Bundle args = new Bundle();
        args.putString("fuid", uid);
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
        fuid = getArguments().getString("fuid");
        // 初始化 indicator
        initTabs();
    }

    // 初始化 tab
    private void initTabs() {
        // 设置指示器的标题
        mFragmentIndicator.setTitles(tabTitles);
        tabKeys.put(0, TAB_EVALUATE);
        tabKeys.put(1, TAB_PLAYED);
        tabKeys.put(2, TAB_COLLECT);

        mFragmentIndicator.setOnIndicatorItemClickListener(new FragmentIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switchTab(tabKeys.get(position));
            }
        });
        final FragmentManager manager = getChildFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // Looking children up by tag first means a fragment restored by the child FragmentManager
        // after recreation is reused instead of being added a second time.
        evaluateFragment = (PersonalGameEvaluateFragment) manager.findFragmentByTag(TAB_EVALUATE);
        playedFragment = (UserListFragment) manager.findFragmentByTag(TAB_PLAYED);
        collectFragment = (GameCollectFragment) manager.findFragmentByTag(TAB_COLLECT);

        if (playedFragment == null) {
            playedFragment = UserListFragment.newInstance(fuid);
            transaction.add(R.id.fl_child, playedFragment, TAB_PLAYED);
        }
        if (collectFragment == null) {
            collectFragment = GameCollectFragment.newInstance(fuid);
            transaction.add(R.id.fl_child, collectFragment, TAB_COLLECT);
        }
        // When all three are new, the evaluate child is added last and so sits on top in fl_child
        // until switchTab hides the others.
        if (evaluateFragment == null) {
            evaluateFragment = PersonalGameEvaluateFragment.newInstance(fuid);
            transaction.add(R.id.fl_child, evaluateFragment, TAB_EVALUATE);
        }
        transaction.commit();

        // Selection is applied after 200 ms. It is skipped if the activity is gone or finishing,
        // if isDetached() is true, or if the indicator has been unbound.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || mFragmentIndicator == null) {
                    return;
                }
                // Mirrors tabKeys in reverse: the evaluate tag gives 0, the played tag gives 1,
                // and any other tag gives 2.
                int selected = 0;
                if (currentTab.equals(TAB_EVALUATE)) {
                    selected = 0;
                } else if (currentTab.equals(TAB_PLAYED)) {
                    selected = 1;
                } else {
                    selected = 2;
                }
                mFragmentIndicator.setSelected(selected);
            }
        }, 200);
    }

    private void refreshChildren() {

        // The three fields are assigned only in initTabs, so this must not run before
        // onActivityCreated; each child takes the id through its own method.
        evaluateFragment.changeUser(fuid);
        playedFragment.setFuid(fuid);
        collectFragment.reloadForUser(fuid);
    }

    private void switchTab(String key) {
        final FragmentManager manager = getChildFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // Hiding all three before showing one leaves only the chosen child visible, whichever was
        // shown before; findFragmentByTag looks each one up fresh.
        transaction.hide(manager.findFragmentByTag(TAB_EVALUATE));
        transaction.hide(manager.findFragmentByTag(TAB_PLAYED));
        transaction.hide(manager.findFragmentByTag(TAB_COLLECT));
        transaction.show(manager.findFragmentByTag(key));
        currentTab = key;
        transaction.commit();
    }

    public void changeUser(String uid) {
        Bundle args = getArguments();
        if (args != null) {
            // Writing into the arguments lets onActivityCreated read the new id if the fragment is
            // recreated.
            args.putString("fuid", uid);
        }
        this.fuid = uid;
        refreshChildren();
    }
}
