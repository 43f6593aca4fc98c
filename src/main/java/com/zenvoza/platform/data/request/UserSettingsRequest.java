/*
 * Requests one page of AppInfo items under command 102220, with no parameters beyond the page, key
 * and size.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

public class UserSettingsRequest extends PagedRequest<AppInfo> {
    public UserSettingsRequest loadUserSettings(int page, String keyData, int size) {
        requestPage(102220, page, keyData, size, AppInfo.class);
        return this;
    }

}
