/*
 * Contract for a tab indicator that a layout gives a from-to range, seeks by play time within
 * getDuration, and draws with a set color and height.
 */
package com.ralbetec.jalnoren.base.widget.topcustomindicatortablayout;

import android.graphics.Canvas;

import androidx.annotation.ColorInt;

public interface AnimatedIndicator {

   public void setColor(@ColorInt int color);

   public void setIndicatorHeight(int indicatorHeight);

   public void setRange(int fromStart, int toStart, int fromCenter, int toCenter, int fromEnd, int toEnd);

   public void setPlayTime(long playTime);

   long getDuration();


   public void draw(Canvas canvas);

}
