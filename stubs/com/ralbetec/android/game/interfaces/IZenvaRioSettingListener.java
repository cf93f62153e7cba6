/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's anti-addiction setting entry (none registered here).
 */
package com.ralbetec.android.game.interfaces;

public interface IZenvaRioSettingListener {
}
