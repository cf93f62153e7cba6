/*
 * Draws a filled arrow that points down and fills its bounds: a narrow stem from the top edge runs
 * into a head whose tip sits at the bottom centre. The outline is built into a cached Path once
 * per size and painted with the Paint shared from BasePaintDrawable.
 */
package app.drawable2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BasePaintDrawable {
    /**
     * Size the path was last built for. Starting at 0 means that a 0×0 first draw leaves the path
     * empty.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();

        if (lastWidth != width || lastHeight != height) {
            // The stem is 30/225 of the width in integer math: 225 px gives 30 and 100 px gives
            // 13.
            int stemWidth = 30 * width / 225;
            path.reset();

            // offset steps stemWidth along a 45° line from each head corner, so on square bounds
            // the head edge is about stemWidth thick. arrowWidth is stemWidth·√2, for example 42.4
            // for a stem of 30.
            float offset = stemWidth * (float) Math.sin(Math.PI * 0.25);
            float arrowWidth = stemWidth / (float) Math.sin(Math.PI * 0.25);

            path.moveTo(width / 2.f, height);
            path.lineTo(0, height / 2.f);
            path.lineTo(offset, height / 2.f - offset);

            // At 225 px the stem spans x 97.5–127.5 and meets the head at y ≈ 167.6.
            path.lineTo(width / 2.f - stemWidth / 2.f, height - arrowWidth - stemWidth / 2.f);
            path.lineTo(width / 2.f - stemWidth / 2.f, 0);

            path.lineTo(width / 2.f + stemWidth / 2.f, 0);
            path.lineTo(width / 2.f + stemWidth / 2.f, height - arrowWidth - stemWidth / 2.f);

            path.lineTo(width - offset, height / 2.f - offset);
            path.lineTo(width, height / 2.f);
            path.close();

            lastWidth  = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
