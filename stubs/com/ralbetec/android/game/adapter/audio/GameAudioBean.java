/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: a sound that the page creates: its file (relative to the game folder), loop, volume and autoplay.
 */
package com.ralbetec.android.game.adapter.audio;

public class GameAudioBean {

    public String src;
    public boolean loop;
    public double volume = 1;
    public boolean autoplay;
}
