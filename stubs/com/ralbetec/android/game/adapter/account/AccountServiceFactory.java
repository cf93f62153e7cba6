/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: makes the page's AccountService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.adapter.account;

import android.app.Activity;

import com.ralbetec.android.game.adapter.UnsupportedService;

import app.webframework.ServiceHandler;

public final class AccountServiceFactory {

    private AccountServiceFactory() {
    }

    public static ServiceHandler newInstance(Activity activity, IAccountServiceSend send) {
        return new UnsupportedService();
    }
}
