/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: told when the try-play dialog closes.
 */
package com.ralbetec.android.game.tryplay;

public interface ITryPlayDialogCallback {

    void onDialogDismiss();
}
