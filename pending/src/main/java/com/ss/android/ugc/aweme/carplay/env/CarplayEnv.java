/*
 * Gives callers the account environment and the speed environment through two getters.
 */
package com.ss.android.ugc.aweme.carplay.env;

public interface CarplayEnv {
     AccountEnv getAccountEnv();
     CarplaySpeedEnv getSpeedEnv();
}
