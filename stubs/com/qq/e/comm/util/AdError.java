package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error, which no registry serves: a code and a message. The stand-in
 * SDK gives {@link #NO_AD} for every load.
 */
public class AdError {
    /** The one error this stand-in reports: no ad SDK here, so no ad. */
    public static final int NO_AD = -1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error that the stand-in's loaders report. */
    public static AdError stubNoAd() {
        return new AdError(NO_AD, "no ad: the GDT ad SDK is a stand-in");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
