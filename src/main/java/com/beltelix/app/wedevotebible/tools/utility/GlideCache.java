/*
 * Configures Glide as a module: images decode as ARGB_8888 by default, and the disk cache lives in
 * a Cache folder under the storage root path.
 */
package com.beltelix.app.wedevotebible.tools.utility;

import a.StorageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        glideBuilder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_ARGB_8888));
        String path = StorageUtils.getRootPath() + "Cache/";
        // The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes, and the least recently used
        // entries are dropped when it is exceeded.
        glideBuilder.setDiskCache(new DiskLruCacheFactory(path, 100 * 1024 * 1024));
    }

    /**
     * Registers no components, so Glide keeps its default registry.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
