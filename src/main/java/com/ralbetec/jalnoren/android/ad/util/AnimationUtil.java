/*
 * Builds one entry animation for an ad view, makes the view visible, starts the animation and
 * reports its end to an optional callback. Slides use absolute pixel offsets, so the width and
 * height passed in decide how far off its place the view starts.
 */
package com.ralbetec.jalnoren.android.ad.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;

/**
 * An ad view's entry: it slides in over its own width or height from the side its place's configuration
 * names (showDirection 1 left, 2 right, 3 bottom, 4 top), or fades in for any other value.
 */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public static void loadAnimation(View view, int direction, int width, int height, long duration,
                                     final AnimationInterface animationInterface) {
        Animation animation;
        switch (direction) {
            case 1:
                // E.g. with a width of 720, the view starts 720 pixels left of its place and
                // slides to an x offset of 0.
                animation = new TranslateAnimation(-width, 0, 0, 0);
                break;
            case 2:
                animation = new TranslateAnimation(width, 0, 0, 0);
                break;
            case 3:
                animation = new TranslateAnimation(0, 0, height, 0);
                break;
            case 4:
                animation = new TranslateAnimation(0, 0, -height, 0);
                break;
            default:
                // Any other direction, including 0, fades the view from transparent to opaque.
                animation = new AlphaAnimation(0f, 1f);
                break;
        }
        // Animation durations are in milliseconds.
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback may be null when the caller needs no notice of the end.
                if (animationInterface != null) {
                    animationInterface.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The view is made visible before the animation starts, so a view that was hidden until
        // now can be seen while it moves in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
