/*
 * Draws a filled arrow pointing down that spans the drawable's bounds, using the inherited paint;
 * the outline path is rebuilt only when the bounds size changes and is otherwise reused across
 * draws.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.drawable2.BasePaintDrawable;

public class ArrowDrawable extends BasePaintDrawable {

    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private final Path path = new Path();


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The cached size starts at 0×0, so empty bounds on the first draw leave the path empty.
        if (cachedWidth != width || cachedHeight != height) {
            // Shaft width scales with width by integer division: 225 gives 30, so c is about 21.2
            // and tan45 about 42.4, while 100 gives 13.
            int lineW = 30 * width / 225;
            path.reset();
            // 0.70710677 is cos(45°)
            float c = lineW * 0.70710677F;
            float tan45 = lineW / 0.70710677F;
            path.moveTo(width / 2.0f, height);
            path.lineTo(0, height / 2.0f);
            path.lineTo(c, height / 2.0f - c);
            path.lineTo(width / 2.0f - lineW / 2.0f, height - tan45 - lineW / 2.0f);
            path.lineTo(width / 2.0f - lineW / 2.0f, 0);
            path.lineTo(width / 2.0f + lineW / 2.0f, 0);
            path.lineTo(width / 2.0f + lineW / 2.0f, height - tan45 - lineW / 2.0f);
            path.lineTo(width - c, height / 2.0f - c);
            path.lineTo(width, height / 2.0f);
            path.close();
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
