/*
 * Lists the user's collected games from Favorite items. Each row shows the app icon, the name with
 * tags, and a CollectButton that toggles the follow state. The RecyclerView overrides delegate to
 * inflateViewHolder and bindViewHolder. The follow state lives in the AppInfo inside each
 * Favorite, and the button's change listener writes the new value back there so later rebinds show
 * it.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.widgets.button.CollectButton;

public class MyGameCollectListAdapter extends BaseRecyclerAdapter {
    private Listener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_game_collect_list, parent, false);
        return new AppViewHolder(view);
    }

    public void bindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


        Favorite item = (Favorite) getItem(position);

        // Rows whose Favorite or AppInfo is null are left unbound and keep the recycled view's old
        // content.
        if (item != null && item.getAppInfo() != null) {
            AppInfo appInfo = item.getAppInfo();

            // An empty favourite flag is written back as "1", so the button below starts in state
            // 1 and later reads of the model see the same value.
            if (TextUtils.isEmpty(appInfo.getIsFavorite())) appInfo.setIsFavorite("1");

            //加载图片
            Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon).into(holder.mIvAppIcon);
            //其他标签
            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, appInfo, -1);

            // The button receives state 1 when the flag equals "1" and 0 for any other value,
            // together with the app id, the 2000 argument and the two label texts.
            holder.mCollectButton.bind(item.getAppInfo().getAppId(),
                    "1".equals(item.getAppInfo().getIsFavorite()) ? 1 : 0,
                    2000, "已关注", "关注");

            // The position is kept on the button so the listener can look the item up again when
            // the state changes, and does not rely on the Favorite captured at bind time.
            holder.mCollectButton.setTag(R.id.collect_button, position);

            holder.mCollectButton.setStateChangeListener(new CollectButton.OnCollectChangeListener() {
                @Override
                public void onCollectChanged(View v, String appId, int favor, int oldFavor) {
                    int position = (int) v.getTag(R.id.collect_button);
                    Favorite item = (Favorite) getItem(position);

                    // The app id check ignores a change whose position now holds a different app.
                    // On a match, a success toast is shown and the new state is stored as a
                    // string; for example, favor 0 becomes "0".
                    if (item != null && item.getAppInfo().getAppId().equals(appId)) {
                        ToastUtils.showToast(favor == 1 ? "关注成功" : "取消关注成功");
                        item.getAppInfo().setIsFavorite("" + favor);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(Listener listener) {
        this.listener = listener;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.collect_button)
        CollectButton mCollectButton;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.layout_item)
        LinearLayout mLayoutItem;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {
    }
}
