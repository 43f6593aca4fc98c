/*
 * Shows an app list whose rows carry gift lists, plus a header collection that is filled from the
 * presenter's app list and hidden when that list is empty. The header collection view and the row
 * adapter receive the same presenter instance. When the presenter reports a changed gift through
 * showAppStatus or showAppDetail, updateGiftState finds the owning app row by game id and swaps
 * the gift into that app's gift list. It then refreshes that row, opens a gift dialog and
 * broadcasts a local refresh intent.
 */
package com.zenvoza.platform.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.AppPresenter;
import com.zenvoza.platform.ui.adapter.AllGiftListAdapter;
import com.zenvoza.platform.ui.dialog.GiftDialog;
import com.zenvoza.platform.ui.widgets.container.GameGiftListCollectionView;

import java.util.List;

/**
 * 全部礼包列表
 */
public class AllGiftListFragment extends BaseListFragment<AppPresenter, AppInfo> implements AppPresenter.AppView {

    private View                         headerView;
    private GameGiftListCollectionView   collectionView;
    private LinearLayout                 headerLayout;

    @Override
    public AppPresenter createPresenter() {
        return buildPresenter();
    }

    public static AllGiftListFragment newInstance() {
        return new AllGiftListFragment();
    }


    @Override
    protected View getHeaderView() {
        // The header is inflated without a parent, and the collection view gets the same presenter
        // that createAdapter passes to the row adapter.
        headerView = View.inflate(getActivity(), R.layout.app_view_header_all_gift, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.layout_header);
        collectionView=(GameGiftListCollectionView) headerView.findViewById(R.id.collection_install);
        collectionView.setPresenter((AppPresenter)presenter);
        return headerView;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new AllGiftListAdapter((AppPresenter)presenter);
    }

    public AppPresenter buildPresenter() {
        return new AppPresenter(this);
    }

    @Override
    public void showAppList(List<AppInfo> appInfos) {
        // A null or empty list only hides the header layout; setDatas is not called, so the
        // collection view keeps whatever data it had before.
        if(appInfos!=null && appInfos.size()>0){
            headerLayout.setVisibility(View.VISIBLE);
            collectionView.setDatas(appInfos);
        }else{
            headerLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showAppStatus(final Gift appInfo) {
        // showAppStatus passes true as the dialog's fromTab flag and showAppDetail passes false;
        // both then broadcast the same refresh intent.
        updateGiftState(true, appInfo);

        //发送礼包刷新完毕
        LocalBroadcast.send(new Intent("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH"));
    }

    @Override
    public void showAppDetail(Gift appInfo) {
        updateGiftState(false, appInfo);

        //发送礼包刷新完毕
        LocalBroadcast.send(new Intent("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH"));
    }

    /**
     * 更新礼包状态
     * @param fromTab   传给礼包对话框的标记
     * @param gift      礼包信息
     */
    private void updateGiftState(boolean fromTab, Gift gift){
        if (gift != null) {
            // The row is located by the gift's game id, so the app row whose id matches that game
            // id is the one updated.
            int index = adapter.indexOfId(gift.getGameId());
            AppInfo appInfo = (AppInfo) adapter.getItem(index);
            replaceGiftInList(appInfo, gift);
            // Adds one to turn the data index into an adapter position, because the header view
            // sits in front of the items; data index 3 is refreshed at position 4.
            adapter.notifyItemChanged(index+1);
            GiftDialog dialog = new GiftDialog(getActivity(), appInfo, gift, fromTab);
            dialog.show();

        }
    }

    /**
     * 更新列表中的礼包
     * @param app  礼包所属的应用
     * @param gift 新的礼包信息
     */
    private void replaceGiftInList(AppInfo app, Gift gift){
        if(app!=null && gift!=null){
            List<Gift> giftList = app.getGiftList();
            if(giftList!=null){
                // The loop does not stop at the first match, so every entry whose id equals the
                // new gift's id is replaced by the same object.
                for(int i=0; i<giftList.size(); i++){
                    Gift _gift = giftList.get(i);
                    if(gift.getId()==_gift.getId()){
                        giftList.set(i, gift);
                    }
                }
            }
        }
    }
}
