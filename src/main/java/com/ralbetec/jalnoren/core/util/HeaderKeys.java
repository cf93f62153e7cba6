package com.ralbetec.jalnoren.core.util;

import com.ralbetec.jalnoren.android.sharjah.util.SharjahConfig;

/** The product and keys of the analytics requests: those of the analytics (Sharjah) SDK. */
public final class HeaderKeys {
    private HeaderKeys() {
    }

    public static int getAnalysisProductId() {
        return SharjahConfig.getProductId();
    }

    public static String getAnalysisSecretKey() {
        return SharjahConfig.getSecretKey();
    }

    public static String getAnalysisXxteaKey() {
        return SharjahConfig.getXXteaKey();
    }
}
