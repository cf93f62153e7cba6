package com.ralbetec.jalnoren.android.sharjah.network.head;

/** A request header of an SDK: the SDK's version name and version id that it sends. */
public interface ISdkHeader {
    String SdkVer();

    String SdkVerID();
}
