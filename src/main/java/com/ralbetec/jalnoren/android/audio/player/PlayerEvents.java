/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralbetec.jalnoren.android.audio.player;

public final class PlayerEvents {
}
