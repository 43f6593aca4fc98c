package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 分类列表
 */
public class ClassListRequest extends ApiRequest<AppInfo> {

    /**
     * 获取某个分类列表
     *
     * @param actionType  数据加载类型
     * @param requestKey  用于标识下次加载起点的字段值
     * @param requestSize 每页加载的数据量
     * @param classId 分类Id
     */
    public ClassListRequest requestClassList(int actionType, String requestKey, int requestSize, int classId) {
        //添加分类Id
        putParam("classid", classId);
        //请求页面
        requestPage(201160, actionType, requestKey, requestSize, AppInfo.class);
        // Returns the same request so the caller can keep it for the result.
        return this;
    }
}
