/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the try-play dialog of a game. No game runtime and no game data are here, so there is no
 * trial to show and the dialog closes at once; it grants nothing.
 */
package com.ralbetec.android.game.tryplay;

public final class TryPlayManager {

    public static final TryPlayManager INSTANCE = new TryPlayManager();

    private TryPlayManager() {
    }

    public void realShowTryPlayDialog(String gameId, ITryPlayDialogCallback callback) {
        callback.onDialogDismiss();
    }
}
