/*
 * Base for drawables that paint one filled, antialiased shape with a shared Paint. Subclasses
 * build their shape in draw, while colour, alpha and colour filter are applied to that Paint.
 */
package app.drawable2;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class BasePaintDrawable extends Drawable {
    protected Paint paint;

    protected BasePaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Fully opaque grey until setColor replaces it.
        paint.setColor(0xffaaaaaa);
    }

    /**
     * Paint.setColor also sets alpha, so it overrides an earlier setAlpha.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
