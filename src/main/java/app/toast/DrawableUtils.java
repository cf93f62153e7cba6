/*
 * Builds a GradientDrawable with an optional fill, an optional stroke and a corner radius. A zero
 * fill color leaves the fill unset, and the stroke is set only when both its color and its width
 * are nonzero.
 */
package app.toast;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    public static GradientDrawable createGradientDrawable(int strokeWidth, int strokeColor,
            int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        if (fillColor != 0) {
            drawable.setColor(fillColor);
        }
        if (strokeColor != 0 && strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
