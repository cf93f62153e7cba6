/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's parent check, which the game screens ask before a protected step.
 */
package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;

public interface ICommonParentCheckListener {

    void showParentCheck(String title, int type, IParentCheckResult result);
}
