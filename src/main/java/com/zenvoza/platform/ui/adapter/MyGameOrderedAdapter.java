/*
 * Lists reserved games as AppInfo rows, built on CommonHomeAppAdapter with a layout that adds a
 * more icon. Tapping the icon opens a popup with a single entry that removes the game. That entry
 * asks the presenter to cancel the order by app id, removes the item from the list and refreshes
 * the whole adapter. The popup is created once and reused, so its width and height are set only on
 * first use.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.presenter.OrderedGameListPresenter;

import java.util.ArrayList;

/**
 * 描    述: 我的游戏 [预约的游戏]
 */

public class MyGameOrderedAdapter extends CommonHomeAppAdapter {

    /**
     * Created on the first showPopup call and reused after that; null until then.
     */
    ListPopupWindow popupWindow;

    private OrderedGameListPresenter orderListener;

    /**
     * Both creation paths return the ordered ViewHolder, so holders built by this adapter pass the
     * instanceof check in bindAppViewHolder.
     */
    @Override
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        return createOrderedViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderedViewHolder(parent, viewType);
    }

    public void setOrderListener(OrderedGameListPresenter listener){
        orderListener = listener;
    }

    public ViewHolder createOrderedViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_ordered, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindAppViewHolder(AppViewHolder holder, final int position) {
        // The parent binds the shared fields first. This method only adds the more icon.
        super.bindAppViewHolder(holder, position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            AppInfo appInfo = (AppInfo) getItem(position);

            // Status 4 hides the more icon and any other status shows it. The position goes into
            // the tag because the click listener reads it when tapped.
            viewHolder.mTvMore.setVisibility(appInfo.getStatus() != 4 ? View.VISIBLE : View.GONE);
            viewHolder.mTvMore.setTag(position);

            viewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    showActionMenu(v,pos);
                }
            });
        }
    }

    private void showPopup(String[] items, View anchor, AdapterView.OnItemClickListener listener) {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(anchor.getContext());
            popupWindow.setWidth(CommonUtils.dpToPx(200.0F));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A tap while the popup is open is ignored, and the existing menu and listener stay in
        // place.
        if (!popupWindow.isShowing()) {
            popupWindow.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_activated_1, items));
            popupWindow.setOnItemClickListener(listener);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchor);
            popupWindow.show();
        }
    }

    private void showActionMenu(View v,final int position){
        ArrayList<String> list = new ArrayList<>();
        AppInfo appInfo = (AppInfo) getItem(position);

        if(appInfo != null){
            // Status 3 picks the first title and any other status the second. Either way the list
            // holds one entry, so index 0 in the click handler is the delete action.
            String title = appInfo.getStatus() == 3 ? "已下架，可删除此游戏": "已上架，可删除此游戏";
            list.add(title);

            showPopup(list.toArray(new String[list.size()]), v, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    // The menu is dismissed before the item is acted on.
                    if (popupWindow != null) popupWindow.dismiss();
                    switch (which) {
                        case 0:
                            AppInfo appInfo = (AppInfo) getItem(position);
                            if(orderListener != null && appInfo != null){
                                orderListener.cancelOrder(appInfo.getAppId());
                            }

                            // The item is removed from the adapter's list whether or not a
                            // presenter is set. notifyDataSetChanged then rebinds every row, which
                            // also refreshes the position tags on the more icons.
                            getItems().remove(position);
                            notifyDataSetChanged();
                            break;
                    }

                }
            });
        }
    }

    public class ViewHolder extends AppViewHolder {
        @BindView(R.id.iv_more)
        ImageView mTvMore;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
