/*
 * Pages AppInfo entries with command 200030. When captureDetail is true it first queues command
 * 201170, whose reply onUnhandled parses into a HomeSection exposed through getUserDetail.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.Hashtable;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeSection;

public class UserDetailRequest extends PagedRequest<AppInfo> {

    private HomeSection userDetail;

    public UserDetailRequest fetch(int page, String seed, int version, boolean captureDetail) {

        if (captureDetail) {
            Hashtable<String, Object> table = new Hashtable<>();
            table.put("cmd", 201170);
            addParams(table);
        }

        // 最后写分页
        requestPage(200030, page, seed, version, AppInfo.class);
        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String response) {
        // With captureDetail false, or an empty reply, userDetail keeps its previous value, which
        // is null if it was never set.
        if (cmd == 201170 && !TextUtils.isEmpty(response)) {
            setUserDetail(HomeSection.parse(response));
        }
    }

    public HomeSection getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(HomeSection userDetail) {
        this.userDetail = userDetail;
    }
}
