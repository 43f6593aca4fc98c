/*
 * Wraps one page of a paged server list so one parser serves every item type. fromJson builds the
 * type PageResult<itemClass> at runtime and hands it to Gson, which then creates list elements of
 * that class. The page number, page size, next-page flag, last id and server time arrive alongside
 * the list.
 */
package com.zenvoza.platform.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 通用分页结果包装类，用来通用解析
 */

public class PageResult<M> {

    @SerializedName("page")
    private int page;  //当前第几页

    @SerializedName("pagesize")
    private int pageSize;  //每页中包含的个数

    @SerializedName("hasnext")
    private int hasNext;  //是否还有下一页

    @SerializedName("lastid")
    private String lastId;

    @SerializedName("list")
    private List<M> list;

    @SerializedName("servertime")
    private long serverTime;

    /**
     * Raw types mean the caller must cast the result. For example, fromJson(json, Favorite.class)
     * parses "list" as a List<Favorite>, while passing PageResult.class alone would fill the list
     * with Gson's generic maps.
     */
    public static PageResult fromJson(String json, Class itemClass) {
        ParameterizedType type = parameterizedTypeOf(PageResult.class, itemClass);
        return (PageResult) new Gson().fromJson(json, type);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getHasNext() {
        return hasNext;
    }

    public List<M> getList() {
        return list;
    }

    public void setList(List<M> list) {
        this.list = list;
    }

    public String getLastId() {
        return lastId;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * 创建{@link ParameterizedType 参数化类型}，这种类型表示是一个具体的类型。<br/>
     * 相当于{@code rawType<actualTypes>}
     *
     * @param rawType 目标类型
     * @param actualTypes 实际的参数类型
     * @return {@link ParameterizedType}
     */
    static ParameterizedType parameterizedTypeOf(final Class rawType, final Type... actualTypes) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return actualTypes;
            }

            @Override
            public Type getOwnerType() {
                // Returns null as the owner type because PageResult is a top-level class, not
                // nested inside another type.
                return null;
            }
        };
    }
}
