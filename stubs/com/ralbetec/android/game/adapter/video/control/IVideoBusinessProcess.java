/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's video business type.
 */
package com.ralbetec.android.game.adapter.video.control;

public interface IVideoBusinessProcess {
}
