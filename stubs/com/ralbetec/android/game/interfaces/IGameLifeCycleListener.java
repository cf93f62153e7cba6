/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's game life-cycle listener (the host registers none here).
 */
package com.ralbetec.android.game.interfaces;

public interface IGameLifeCycleListener {
}
