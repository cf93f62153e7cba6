/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's device service type.
 */
package com.ralbetec.android.game.adapter.device;

public interface IDeviceServiceSend {
}
