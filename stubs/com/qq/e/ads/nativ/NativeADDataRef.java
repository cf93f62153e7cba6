package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for one GDT native ad's data (the SDK is not served). The stand-in SDK never loads one.
 */
public interface NativeADDataRef {
    boolean isAPP();

    /** An app ad's state on this phone (1: installed). */
    int getAPPStatus();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
