/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: where the host answers a navigation request.
 */
package com.ralbetec.android.game.adapter.navigation;

public class NavigationServiceReceive {

    private String result;

    public void sendResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
