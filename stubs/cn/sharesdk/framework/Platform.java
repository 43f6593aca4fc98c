// Stand-in for ShareSDK 3.x (cn.sharesdk.framework.Platform), which no registry serves. A platform
// is valid when its client app is installed (asked of the package manager); share() then reports
// onComplete to the listener with the params it was given, as the client would on success.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.clientPackage = clientPackage;
        db = new PlatformDb(name);
    }

    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onComplete(this, ACTION_SHARE, params.values);
    }

    public PlatformDb getDb() {
        return db;
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
