/*
 * Glide bitmap transformation that blurs each image with RenderScript's intrinsic blur at the
 * radius given to the constructor. One RenderScript context is created per instance and reused by
 * every transform call. The allocations and the blur script are created per call and destroyed in
 * the finally block. The radius goes into the disk cache key, so results for different radii are
 * cached apart.
 */
package com.bytedance.auto.lite.base.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bytedance.auto.lite.base.util.LogUtils;

import java.security.MessageDigest;

public class GlideBlurTransformation extends BitmapTransformation {
    private float mRadius;
    private RenderScript mRS;

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For a radius of 10.0f the key text is "blur transformation10.0".
        String data = "blur transformation" + mRadius;
        messageDigest.update(data.getBytes());
    }

    public GlideBlurTransformation(Context context, float v) {
        mRS = RenderScript.create(context);
        mRadius = v;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap,
            int i, int i1) {
        // The blur runs on a mutable ARGB_8888 copy, so the incoming bitmap is never written to,
        // and the target width and height are not consulted.
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            input = Allocation.createFromBitmap(mRS, blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
            output = Allocation.createTyped(mRS, input.getType());
            blurScript = ScriptIntrinsicBlur.create(mRS, Element.U8_4(mRS));
            blurScript.setInput(input);
            // The intrinsic blur accepts radii above 0 and up to 25; a value outside that range
            // throws and is caught below.
            blurScript.setRadius(mRadius);
            blurScript.forEach(output);
            output.copyTo(blurredBitmap);
        } catch (Exception e) {
            LogUtils.d("RenderScriptTransformation",
                    "blur transformation error!" + e);
        } finally {
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
        }
        return blurredBitmap;
    }

}
