/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: told when the game service connection is made.
 */
package com.ralbetec.android.game.interfaces;

public interface IServiceConnectListener {
}
