/*
 * Carries one game download's details plus static helpers that build and parse offline download
 * ids. An offline id is "doffline_" plus the game id, optionally followed by "_" and a version.
 * obtainGameIdByDownloadId reverses either form, and plain game ids pass through it untouched. The
 * constructor sets most fields, while logoUrl, offlineResUrl and verID are filled only through
 * setters.
 */
package com.ralbetec.jalnoren.android.download.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @describe 游戏信息
 */
public class GameDownloadInfo {
    /**
     * The prefix ends in "_", so splitting "doffline_42_1.0" on "_" gives ["doffline", "42",
     * "1.0"] and the game id is always at index 1.
     */
    public static final String PRE_OFFLINE_GAME_ID = "doffline_";
    //缓存
    public static final int DOWN_MODE_CACHE = 0;
    //离线
    public static final int DOWN_MODE_OFFLINE = 1;
    /**
     * Used when the two-argument builder gets a null or empty version: ("42", null) and ("42", "")
     * both give "doffline_42_0.0.1".
     */
    public static final String DEFAULT_VERSION = "0.0.1";

    /**
     * No version part: "42" becomes "doffline_42", which parses back to "42".
     */
    public static String assembleOfflinGameId(@NonNull String gameId) {
        return PRE_OFFLINE_GAME_ID + gameId;
    }

    public static String assembleOfflinGameId(@NonNull String gameId, @Nullable String version) {
        return PRE_OFFLINE_GAME_ID + gameId + "_" + (TextUtils.isEmpty(version) ? DEFAULT_VERSION : version);
    }

    /**
     * Null or empty input comes back unchanged, as does any id without the prefix. A game id
     * containing "_", such as "a_b", is read back as "a". A bare "doffline_" splits to a single
     * element, so reading index 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String obtainGameIdByDownloadId(@Nullable String downId) {
        if (TextUtils.isEmpty(downId)) return downId;
        if (!downId.startsWith(PRE_OFFLINE_GAME_ID)) return downId;
        String[] split = downId.split("_");
        return split[1];
    }

    private String gameId;
    private String CourseID;
    private String url;
    private String gameName;
    private String fileName;
    private String gameExtractPath;
    private long date;
    private boolean isDownload;
    /**
     * An int, so lengths past about 2 GB do not fit, unlike DownloadAlbumBean's long
     * albumFileLength.
     */
    private int fileLength;
    /**
     * Nothing ties this to DOWN_MODE_CACHE or DOWN_MODE_OFFLINE; any int passed in is kept.
     */
    private int downloadMode;
    private String logoUrl;
    private String offlineResUrl;
    private int verID;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Protected, so subclasses can reach it directly. It is a string, independent of the int
     * verID, and nothing here keeps the two in step.
     */
    protected String version;

    /**
     * courseID is stored in the CourseID field; logoUrl and offlineResUrl remain null and verID
     * remains 0 until their setters run.
     */
    public GameDownloadInfo(String gameId, String courseID, String url, String gameName, String fileName, String gameExtractPath
            , long date, boolean isDownload, int fileLength, int downloadMode, String version) {
        this.gameId = gameId;
        this.CourseID = courseID;
        this.url = url;
        this.gameName = gameName;
        this.fileName = fileName;
        this.gameExtractPath = gameExtractPath;
        this.date = date;
        this.isDownload = isDownload;
        this.fileLength = fileLength;
        this.downloadMode = downloadMode;
        this.version = version;
    }

    public String getCourseID() {
        return CourseID;
    }

    public long getDate() {
        return date;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public int getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getGameExtractPath() {
        return gameExtractPath;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOfflineResUrl() {
        return offlineResUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVerID() {
        return verID;
    }

    /**
     * Reports the stored flag as given to the constructor or to setDownload; it does not check any
     * file on disk.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGameExtractPath(String gameExtractPath) {
        this.gameExtractPath = gameExtractPath;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOfflineResUrl(String offlineResUrl) {
        this.offlineResUrl = offlineResUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
