package com.ralbetec.jalnoren.android.ad.zhaocai;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.android.ad.zhaocai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 463;
  public static final String VERSION_NAME = "4.6.3";
  // Fields from build type: release
  public static final String BASE_URL = "https://showapi.example/";
  public static final boolean LOG_DEBUG = false;
}
