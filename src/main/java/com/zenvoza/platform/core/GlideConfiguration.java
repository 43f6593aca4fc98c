/*
 * Glide module that sets app-wide image options: bitmaps are decoded preferring ARGB_8888, and the
 * disk cache lives in StoragePaths.IMAGE_CACHE_DIR. It registers no custom components.
 */
package com.zenvoza.platform.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 全局配置
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 262144000 bytes is 250 × 1024 × 1024, so the disk cache is capped at 250 MB.
        builder.setDiskCache(new DiskLruCacheFactory(StoragePaths.IMAGE_CACHE_DIR,
                262144000));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
