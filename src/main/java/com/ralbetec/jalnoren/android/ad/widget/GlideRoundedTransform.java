/*
 * Rounds the chosen corners by the radius and gives every other corner a radius of zero. The
 * corner choice and the radius also go into the disk cache key, so differently rounded copies of
 * one image are cached apart.
 */
package com.ralbetec.jalnoren.android.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the corners of an image that setNeedCorner names (all four until it is called) by the given radius in pixels. */
public class GlideRoundedTransform extends BitmapTransformation {
    private final float radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public GlideRoundedTransform(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * Changing the flags changes both the output and the cache key, so set them before Glide uses
     * this transformation.
     */
    public void setNeedCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners takes the corners clockwise (top left, top right, bottom right, bottom
        // left), so the last two flags appear in the opposite order to setNeedCorner's parameters.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft ? radius : 0, topRight ? radius : 0,
                bottomRight ? radius : 0, bottomLeft ? radius : 0);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is a float, so radius 12 with only the top corners gives "ad rounded
        // 12.0truetruefalsefalse".
        messageDigest.update(("ad rounded " + radius + topLeft + topRight + bottomLeft + bottomRight)
                .getBytes(StandardCharsets.UTF_8));
    }
}
