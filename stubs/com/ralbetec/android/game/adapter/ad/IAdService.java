package com.ralbetec.android.game.adapter.ad;

/**
 * Stand-in for the game adapter library's ad service type (the library is not served, and ad services are
 * not rebuilt): nothing in this app implements or hands one in, so it is a bare type.
 */
public interface IAdService {
}
