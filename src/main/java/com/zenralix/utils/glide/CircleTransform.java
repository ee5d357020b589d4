/*
 * Glide bitmap transformation that hands the circular crop to TransformationUtils.circleCrop. It
 * identifies itself by a fixed ID string, so Glide's memory and disk caches treat every instance
 * as the same transformation.
 */
package com.zenralix.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a bitmap to a circle (the centre square, scaled to the target size, outside made
 * transparent); used for avatars.
 */
public class CircleTransform extends BitmapTransformation {

    private static final String ID = "com.zenralix.utils.glide.CircleTransform";
    /**
     * ID_BYTES is the UTF-8 form of ID that goes into the disk cache key, so changing ID changes
     * both hashCode and the disk key, and earlier cached results stop matching.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public CircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which together with the constant hashCode lets Glide reuse
        // a cached result across instances.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
