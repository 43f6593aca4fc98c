/*
 * Loads the home screen in one round of chained commands: an optional group of side commands,
 * followed last by the paged HomeItem command 200000. fetch queues the commands. onUnhandled
 * routes each side response to its field by cmd, and the getters expose the results.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.Hashtable;
import java.util.List;

import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeItem;
import com.zenvoza.platform.common.model.NavItem;
import com.zenvoza.platform.common.model.NoticeSummary;
import com.zenvoza.platform.common.util.CyouSettings;

/**
 * 首页数据：
 * 1. 首页分页数据{@link HomeItem}
 * 2. 广告列表（placeid=1）{@link AdBanner}
 * 3. 公告列表{@link NavItem}
 * 4. 应用列表{@link AppInfo}
 * 5. 消息列表{@link NoticeSummary}
 * 6. 单个广告（placeid=7）{@link AdBanner}
 */

public class HomeDataRequest extends PagedRequest<HomeItem> {

    /**
     * Side results filled by onUnhandled; each stays null until its command answers with a
     * non-empty body.
     */
    private List<AdBanner> banners;
    private List<NavItem> notices;
    private List<AppInfo> apps;
    private List<NoticeSummary> signInRecords;
    private AdBanner popupBanner;

    public HomeDataRequest fetch(int page, String seed, int version, boolean showBanner,
                                 boolean showPopup) {

        // showPopup only matters when showBanner is true; with showBanner false the request
        // carries just the paged command. Example: showBanner true and showPopup false queue
        // 90020, 201140, 90050, 200010 and 90021, then 200000. With showPopup true, 90021 is
        // dropped.
        if (showBanner) {
            Hashtable<String, Object> table2 = new Hashtable<>();
            table2.put("cmd", 90020);
            table2.put("placeid", 1);
            addParams(table2);

            Hashtable<String, Object> table2_1 = new Hashtable<>();
            table2_1.put("cmd", 201140);
            addParams(table2_1);

            Hashtable<String, Object> table2_2 = new Hashtable<>();
            table2_2.put("cmd", 90050);
            table2_2.put("type", 1);
            // Passes the last system message time kept in CyouSettings.
            table2_2.put("time", CyouSettings.getPrefs().getSystemMsgLastTime());
            addParams(table2_2);

            Hashtable<String, Object> table3 = new Hashtable<>();
            table3.put("cmd", 200010);
            addParams(table3);

            // 单个广告（placeid=7）
            if (!showPopup) {
                Hashtable<String, Object> table4 = new Hashtable<>();
                table4.put("cmd", 90021);
                table4.put("placeid", 7);
                addParams(table4);
            }
        }

        // 最后写分页
        requestPage(200000, page, seed, version, HomeItem.class);

        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String response) {
        // An empty response, or a cmd outside these five, leaves every field as it was. Each parse
        // replaces the whole field rather than adding to it.
        if (!TextUtils.isEmpty(response)) {
            if (cmd == 90020) {
                setBanners(AdBanner.listFromJson(response));
            } else if (cmd == 201140) {
                setNotices(NavItem.parseList(response));
            } else if (cmd == 90050) {
                setSignInRecords(NoticeSummary.parseList(response));
            } else if (cmd == 200010) {
                setApps(AppInfo.parseAppList(response));
            } else if (cmd == 90021) {
                setPopupBanner(AdBanner.fromJson(response));
            }
        }
    }

    public List<AdBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<AdBanner> banners) {
        this.banners = banners;
    }

    public List<NavItem> getNotices() {
        return notices;
    }

    public void setNotices(List<NavItem> notices) {
        this.notices = notices;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<NoticeSummary> getSignInRecords() {
        return signInRecords;
    }

    public void setSignInRecords(List<NoticeSummary> signInRecords) {
        this.signInRecords = signInRecords;
    }

    public AdBanner getPopupBanner() {
        return popupBanner;
    }

    public void setPopupBanner(AdBanner popupBanner) {
        this.popupBanner = popupBanner;
    }
}
