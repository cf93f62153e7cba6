/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the outcome of a parent check.
 */
package com.ralbetec.android.game.adapter.video.control;

public interface IParentCheckResult {

    void onResult(boolean isSuccess);
}
