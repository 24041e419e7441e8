/*
 * Converts a Drawable to a Bitmap, writes a Bitmap to a JPEG file, and starts image loads into an
 * ImageView or a yb target. Each load helper begins with f3.e(context).a(source), may apply a pb
 * options object and k9.d(), and passes the view or target last. getBitmapFromUrl uses the context
 * from ToolsLibAPP.getAppContext(); the others use the ImageView's context.
 */
package com.ralterix.lib.tools.util;

import a.f3;
import a.fc;
import a.k9;
import a.m3;
import a.o8;
import a.pb;
import a.q8;
import a.yb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralterix.lib.tools.ToolsLibAPP;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载Glide工具
 */
public final class ImageLoadUtil {

    /**
     * Returns the BitmapDrawable's own bitmap when it has one, so recycling the result also
     * affects that drawable. Other drawables are drawn into a new ARGB_8888 bitmap of their
     * intrinsic size, or 1x1 when either dimension is 0 or less. Drawing resets the drawable's
     * bounds to that size.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
//  强制转换 Drawable 为 BitmapDrawable.
            BitmapDrawable bd = (BitmapDrawable) drawable;

            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        // 没有有效尺寸时创建1x1的位图
        Bitmap bitmap =
                (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ?
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) :
                        Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 根据url加载图片到指定的target
     *
     * @param url          图片链接
     * @param simpleTarget 接收加载结果的target
     * @param defaultResId 默认图片资源id，为0时不设置
     * @param <T>          不确定泛型
     */
    public static final <T> void getBitmapFromUrl(T url, final yb<Drawable> simpleTarget, int defaultResId) {
        if (defaultResId == 0) {// 如果没有默认图片不设置
            f3.e(ToolsLibAPP.getAppContext()).a(url).a(simpleTarget);
        } else {
            // A nonzero default id goes into a pb options object, which is applied before the
            // target.
            pb requestOptions = new pb();
            requestOptions.c(defaultResId);
            m3<Drawable> request = f3.e(ToolsLibAPP.getAppContext()).a(url);
            request.a(requestOptions);
            request.a(simpleTarget);
        }
    }

    /**
     * 使用默认配置加载图片
     */
    public static final <T> void loadImageWithDefaultConfig(ImageView imageView, T imageUrl) {
        m3<Drawable> request = f3.e(imageView.getContext()).a(imageUrl);
        request.a(k9.d());
        request.a(imageView);
    }

    /**
     * 加载图片，并设置默认图片资源
     */
    public static final <T> void loadImageWithDefault(ImageView imageView, T imageUrl, int defaultId) {
        // A null source returns before any request, so the view keeps whatever image it already
        // shows.
        if (imageUrl == null) {
            return;
        }
        pb options = new pb();
        options.a(defaultId);
        m3<Drawable> request = f3.e(imageView.getContext()).a(imageUrl);
        request.a(k9.d());
        request.a(options);
        request.a(imageView);
    }

    /**
     * 加载圆形裁剪的图片
     */
    public static final <T> void loadCircleImage(ImageView imageView, T path) {
        pb options = pb.b(new q8());
        m3<Drawable> request = f3.e(imageView.getContext()).a(path);
        request.a(options);
        request.a(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param resourceId 默认图片资源id
     */
    public static final <T> void loadCircleImageWithDefault(final ImageView imageView, final T path, final int resourceId) {
        // Loads path once with o8 options into an anonymous yb. The two-argument callback then
        // loads path again through loadCircleImage. The one-argument callback first calls the
        // superclass, then passes resourceId to loadCircleImage as the source.
        pb options = new pb();
        options.a(new o8());
        m3<Drawable> request = f3.e(imageView.getContext()).a(path);
        request.a(options);
        request.a(new yb<Drawable>() {
            @Override
            public void a(Drawable resource, fc<? super Drawable> transition) {
                ImageLoadUtil.loadCircleImage(imageView, path);
            }

            @Override
            public void a(Drawable errorDrawable) {
                super.a(errorDrawable);
                ImageLoadUtil.loadCircleImage(imageView, resourceId);
            }
        });
    }

    /**
     * 将bitmap以JPEG格式写入指定路径文件，失败时返回null
     *
     * @param bmp  要写入的图片
     * @param path 文件路径
     * @return 写入的文件
     */
    public static final File writeBitmapToFile(Bitmap bmp, String path) {
        // A null bitmap gives null. The bitmap is compressed at quality 100 into memory first and
        // then written, replacing any existing file; any exception prints its stack trace and
        // returns null.
        if (bmp == null) {
            return null;
        }
        File file = new File(path);
        try {
            // 把bitmap100%高质量压缩 到 output对象里
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The stream is closed on a failed write too.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(output.toByteArray());
                fos.flush();
            }
            // On success the bitmap is recycled, so callers must not use it afterwards; if it came
            // from drawableToBitmap's BitmapDrawable branch, this also recycles that drawable's
            // bitmap. On failure it is left unrecycled.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only static helpers here; the private constructor blocks instances.
     */
    private ImageLoadUtil(){}
}
