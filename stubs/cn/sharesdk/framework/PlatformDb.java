// Stand-in for ShareSDK 3.x (cn.sharesdk.framework.PlatformDb), which no registry serves. No one
// logs in through the stand-in, so it holds only the platform's name.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public long getExpiresTime() {
        return 0;
    }

    public long getExpiresIn() {
        return 0;
    }

    public String get(String key) {
        return null;
    }
}
