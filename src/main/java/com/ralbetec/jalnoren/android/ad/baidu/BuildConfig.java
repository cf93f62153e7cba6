package com.ralbetec.jalnoren.android.ad.baidu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.android.ad.baidu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 463;
  public static final String VERSION_NAME = "4.6.3";
  // Fields from default config.
  public static final String BASE_URL = "https://showapi.example/";
}
