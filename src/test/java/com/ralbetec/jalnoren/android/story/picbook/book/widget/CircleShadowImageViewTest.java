/*
 * Draws the circular image view into a 100 by 100 bitmap and reads two pixels: the centre must
 * show the red image, and a point 5 px below the top edge, inside the 10 px border, must show the
 * blue border.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric rasterize real pixels into the bitmap, so getPixel
 * returns what was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleShadowImageViewTest {

    @Test
    public void imageIsDrawnInsideTheCircleAndTheBorderAroundIt() {
        CircleShadowImageView view = new CircleShadowImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setBorderColor(Color.BLUE);
        view.setBorderWidth(10);
        // Exact 100 px specs and the layout give the view its size; at zero size nothing is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));

        assertEquals(Color.RED, shown.getPixel(50, 50));
        assertEquals(Color.BLUE, shown.getPixel(50, 5));
    }
}
