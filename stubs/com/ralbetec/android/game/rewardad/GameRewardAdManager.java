/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the reward-ad dialog of a game. Ad services are not rebuilt: no ad is there to show, so
 * the dialog closes at once.
 */
package com.ralbetec.android.game.rewardad;

public final class GameRewardAdManager {

    public static final GameRewardAdManager INSTANCE = new GameRewardAdManager();

    private GameRewardAdManager() {
    }

    public void realShowRewardAdDialog(String gameId, IRewardAdDialogCallback callback) {
        callback.onDialogDismiss();
    }
}
