/*
 * Extends the app-list adapter so each row shows its "more" icon. Tapping the icon opens a small
 * popup list whose single entry reports that row's position to a registered OnDeleteListener. Both
 * view-holder creation paths build the same holder from one layout. The popup is created once and
 * reused. It is refilled and shown only when it is not already visible, and it is dismissed before
 * the listener is called.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;

import java.util.ArrayList;

public class AppDeleteMenuAdapter extends CommonFindAppAdapter {

    /**
     * Created on the first menu request and kept for the adapter's lifetime. The item-click
     * listener also reads it to dismiss the menu.
     */
    ListPopupWindow popupMenu;

    /**
     * Null until setOnItemClickListener is called. With no listener, a menu tap only closes the
     * popup.
     */
    private OnDeleteListener deleteListener;


    @Override
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        return createDeleteViewHolder(parent,viewType);
    }

    /**
     * Routes RecyclerView's own creation call to the same holder as createAppViewHolder, so both
     * paths give rows that carry the more icon.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeleteViewHolder(parent,viewType);
    }

    public AppDeleteViewHolder createDeleteViewHolder(ViewGroup parent, int viewType) {
        return new AppDeleteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_mygame_app_list, parent, false));
    }
    public class AppDeleteViewHolder extends AppViewHolder{

        AppDeleteViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The row position is stored as the icon's tag and read back on click. Because holders are
     * recycled, each rebind overwrites the tag with the row's current position.
     */
    @Override
    public void bindAppViewHolder(AppViewHolder holder, final int position) {
        super.bindAppViewHolder(holder, position);
        AppInfo appInfo = (AppInfo) getItem(position);
        // The icon is shown and wired only for rows backed by an AppInfo.
        if(appInfo != null){
            holder.mIvMore.setVisibility(View.VISIBLE);
            holder.mIvMore.setTag(position);
            holder.mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int pos = (int) v.getTag();
                    onMoreClicked(v,pos);
                }
            });
        }
    }

    /**
     * A second tap while the menu is open does nothing, so the adapter, listener and anchor from
     * the first tap stay in place until dismissal.
     */
    private void showDeleteMenu(String[] menuItem, View anchor, AdapterView.OnItemClickListener listener) {
        // Built with the context of the first anchor it sees, at a width of 200 dp converted to
        // pixels. Later calls reuse it with whatever anchor they pass.
        if(popupMenu == null){
            popupMenu = new ListPopupWindow(anchor.getContext());
            popupMenu.setWidth(CommonUtils.dpToPx(200.0F));
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!popupMenu.isShowing()) {
            popupMenu.setAdapter(new ArrayAdapter<>(anchor.getContext(),
                    android.R.layout.simple_list_item_activated_1, menuItem));
            popupMenu.setOnItemClickListener(listener);
            // Modal, so the popup takes input focus while it is shown.
            popupMenu.setModal(true);
            popupMenu.setAnchorView(anchor);
            popupMenu.show();
        }
    }


    /**
     * The menu array holds a single entry, so pos 0 is the only case handled. Adding entries means
     * adding matching switch cases in the same order.
     */
    private void onMoreClicked(final View view, final int position) {

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("删除");
        showDeleteMenu(arrayList.toArray(new String[arrayList.size()]), view,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                        // Dismissed first, so the menu is gone before the listener acts on the
                        // list.
                        if(popupMenu != null){
                            popupMenu.dismiss();
                        }
                        switch (pos){
                            case 0:
                                if(deleteListener != null){
                                    // Passes the row position captured when the icon was tapped,
                                    // not the popup's own pos.
                                    deleteListener.onDelete(position);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Despite its name, this registers the delete callback. Only one listener is held, and a new
     * call replaces the old one.
     */
    public void setOnItemClickListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }


    /**
     * onDelete receives the adapter position of the row whose menu was used. Removing the item is
     * up to the implementer.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
