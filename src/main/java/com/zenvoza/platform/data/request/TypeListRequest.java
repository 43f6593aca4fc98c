/*
 * Pages Notice entries filtered by the type string, set as a parameter before paged command 101000
 * is issued.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Notice;

/**
 * 按 type 获取的分页列表
 */
public class TypeListRequest extends PagedRequest<Notice> {

    public TypeListRequest fetch(int page, String seed, int version, String type) {
        putParam("type", type);
        requestPage(101000, page, seed, version, Notice.class);
        return this;
    }
}
