/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the game a request comes from.
 */
package com.ralbetec.android.game.bean;

public class SimpleGameBean {
}
