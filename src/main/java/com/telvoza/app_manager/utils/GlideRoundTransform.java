/*
 * A Glide transformation that center-crops a bitmap and then rounds its corners. The radius is
 * converted from dp to pixels once, in the constructor. A width or height of 0 means the crop uses
 * the size Glide asks for. equals, hashCode and updateDiskCacheKey all depend on radius, width and
 * height, so Glide's memory and disk caches keep differently configured instances apart.
 */
package com.telvoza.app_manager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops (to width x height when given, else to the target size) and rounds the corners by
 * radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.telvoza.app_manager.utils.GlideRoundTransform";

    private final int radius;
    private final int width;
    private final int height;

    public GlideRoundTransform(Context context, int radiusDp) {
        this(context, radiusDp, 0, 0);
    }

    public GlideRoundTransform(Context context, int radiusDp, int width, int height) {
        // This uses the same rounding as CommonUtils.dip2px: 8dp at density 2.75 is 22 + 0.5 =
        // 22.5, truncated to 22.
        this.radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Both sizes must be positive. If either is 0, the crop falls back to outWidth and
        // outHeight.
        Bitmap cropped = width > 0 && height > 0
                ? TransformationUtils.centerCrop(pool, toTransform, width, height)
                : TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // The hash comes from the same string as the disk key, so instances that are equal also
        // hash equally.
        return (ID + radius + "_" + width + "_" + height).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID prefix keeps these keys apart from other transformations' keys. The "_"
        // separators keep radius 1 with width 23 ("1_23") distinct from radius 12 with width 3
        // ("12_3").
        messageDigest.update((ID + radius + "_" + width + "_" + height).getBytes(Charset.forName("UTF-8")));
    }
}
