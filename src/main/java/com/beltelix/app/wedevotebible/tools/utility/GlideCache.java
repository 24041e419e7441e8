package com.beltelix.app.wedevotebible.tools.utility;

import a.BitmapDecodeFormat;
import a.ComponentRegistry;
import a.DiskCacheFactory;
import a.ImageModule;
import a.ImageRequestOptions;
import a.StorageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import android.content.Context;

public class GlideCache implements ImageModule {

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // Decoded images default to ARGB_8888.
        glideBuilder.setDefaultRequestOptions(new ImageRequestOptions().format( BitmapDecodeFormat.PREFER_ARGB_8888));
        String path = StorageUtils.getRootPath() + "Cache/";
        // The disk cache lives under the storage root's "Cache/" folder, capped at 100 * 1024 *
        // 1024 = 104,857,600 bytes.
        glideBuilder.setDiskCache(new DiskCacheFactory(path, 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, ComponentRegistry registry) {

    }
}
