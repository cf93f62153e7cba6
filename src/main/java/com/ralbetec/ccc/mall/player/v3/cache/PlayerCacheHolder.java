/*
 * Declares a final class with no members, so it holds nothing and cannot be subclassed.
 */
package com.ralbetec.ccc.mall.player.v3.cache;

public final class PlayerCacheHolder {
}
