/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's navigation: the page asks it to open a path, replace the page or exit.
 */
package com.ralbetec.android.game.adapter.navigation;

public abstract class INavigationServiceSend {

    public void exit() {
    }

    public abstract void show(String path, boolean animation, String params, NavigationServiceReceive receive);

    public abstract void showOfReplace(String path, String params);
}
