package com.ss.android.ugc.aweme.carplay.account.model;

/** The passport server's answer wrapping its data (the callers read no field of it yet). */
public class ApiResponse<T> {
}
