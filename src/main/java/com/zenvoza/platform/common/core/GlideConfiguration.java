/*
 * Glide module that sets a global ARGB_8888 decode preference and places Glide's disk cache in
 * AppDirs.imageDir.
 */
package com.zenvoza.platform.common.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * 全局配置
 */
public class GlideConfiguration implements GlideModule {
    /**
     * The cache limit works out as 500 * 1024 * 1024 = 524,288,000 bytes (500 MiB), the most the
     * disk cache in imageDir may hold.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置图片解码格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 自定义硬盘缓存路径
        builder.setDiskCache(new DiskLruCacheFactory(AppDirs.imageDir, 500 * 1024 * 1024));
    }

    /**
     * No components are registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
