package com.ss.android.ugc.aweme.carplay.main.superapp.login;

/** The answer to a logout (the callers read no field of it yet). */
public class LogoutResponse {
}
