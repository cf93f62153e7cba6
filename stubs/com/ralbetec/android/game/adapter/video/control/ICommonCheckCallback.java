/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the outcome of a confirmation the SDK asks of the user.
 */
package com.ralbetec.android.game.adapter.video.control;

public interface ICommonCheckCallback {

    void onResult(boolean value);
}
