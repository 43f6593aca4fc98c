package com.zenvoza.platform.data.request;

/**
 * 分页请求; 本包中未导入common.base.ApiRequest的请求类继承它
 */
public class ApiRequest<M> extends PagedRequest<M> {
}
