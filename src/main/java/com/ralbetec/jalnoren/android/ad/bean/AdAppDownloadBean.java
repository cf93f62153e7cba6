package com.ralbetec.jalnoren.android.ad.bean;

/** A row of the ad database: an app download handed to the system download manager, and the file it writes. */
public class AdAppDownloadBean {
    public static final String COLUMN_DOWNLOAD_ID = "downloadId";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_NAME = "name";
}
