/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's NetworkService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.adapter.network;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class NetworkService extends UnsupportedService {
}
