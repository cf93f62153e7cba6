/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the second version of the host's account service.
 */
package com.ralbetec.android.game.adapter.account;

public interface IAccountServiceSendV2 extends IAccountServiceSend {
}
