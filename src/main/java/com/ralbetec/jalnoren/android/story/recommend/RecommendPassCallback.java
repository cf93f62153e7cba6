/*
 * Declares a single no-argument callback, checkPass.
 */
package com.ralbetec.jalnoren.android.story.recommend;

public interface RecommendPassCallback {

    void checkPass();

}
