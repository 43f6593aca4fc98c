package com.zenvoza.platform.common.base;

/**
 * 请求配置, 与ApiRequest相同; 子类给出地址, 需要时给出方法和请求体
 */
public abstract class RequestConfig extends ApiRequest {
}
