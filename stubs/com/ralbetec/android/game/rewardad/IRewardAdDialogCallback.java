/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: told when the reward-ad dialog closes.
 */
package com.ralbetec.android.game.rewardad;

public interface IRewardAdDialogCallback {

    void onDialogDismiss();
}
