/*
 * Requests one page of AppInfo items for the user given by fuid under command 102210, setting fuid
 * with putParam before requestPage.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

public class UserProfileRequest extends PagedRequest<AppInfo> {
    public UserProfileRequest loadUserProfile(int page, String keyData, int size, String fuid) {
        putParam("fuid", fuid);
        requestPage(102210, page, keyData, size, AppInfo.class);
        return this;
    }

}
