package com.ralbetec.jalnoren.android.ad.interfaces;

/** Told when an ad view's entry animation has ended. */
public interface AnimationInterface {
    void onAnimationEnd();
}
