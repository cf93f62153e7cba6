package com.ss.android.ugc.aweme.carplay.main.superapp.login;

/** The answer to a login handed over from the companion app (the callers read no field of it yet). */
public class ConnectLoginResponse {
}
