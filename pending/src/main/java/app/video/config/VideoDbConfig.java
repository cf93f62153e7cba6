/*
 * Holds the video module's download settings as one lazily created object shared by the whole
 * process. On the first getInstance call, the constructor reads every setting once from the
 * key-value store named "video". Those settings are the database version and name, the video,
 * audio, APK and game paths, the per-category thread limits, and the encryption and multi-language
 * flags. After that the getters only return the cached fields. Only the two encryption setters
 * change a value, and each writes the new value back to the key the constructor reads.
 */
package app.video.config;

import app.download.DownloadListCallback;
import status.DownloadStatus;
import common.KeyValueStore;

/**
 * 视频数据库配置类
 * 
 * 该类使用单例模式，用于管理与视频下载相关的数据库配置，包括视频路径、音频路径、APK路径、游戏路径以及下载线程数等。
 * 此类会读取之前保存的视频配置信息，并在修改加密标志时将其保存。
 */
public class VideoDbConfig {

    /**
     * 单例实例
     */
    private static volatile VideoDbConfig instance;

    /**
     * 数据库版本，默认为0
     */
    private int dbVersion = 0;

    /**
     * 数据库名称，默认为 "video.db"
     */
    private String dbName;

    /**
     * 视频路径，默认为空字符串
     */
    private String videoPath;

    /**
     * 音频路径，默认为空字符串
     */
    private String audioPath;

    /**
     * APK路径，默认为空字符串
     */
    private String apkPath;

    /**
     * 游戏路径，默认为空字符串
     */
    private String gamePath;

    /**
     * 视频最大线程数，默认为1
     */
    private int videoMaxThread = 1;

    /**
     * 音频最大线程数，默认为1
     */
    private int audioMaxThread = 1;

    /**
     * APK最大线程数，默认为2
     */
    private int apkMaxThread = 2;

    /**
     * 游戏最大线程数，默认为3
     */
    private int gameMaxThread = 3;

    /**
     * 游戏离线模式最大线程数，默认为3
     */
    private int gameOfflineMaxThread = 3;

    /**
     * 默认最大线程数，默认为2
     */
    private int defaultMaxThread = 2;

    /**
     * 视频加密标志，默认为false
     */
    private boolean videoEncryptFlag = false;

    /**
     * 音频加密标志，默认为false
     */
    private boolean audioEncryptFlag = false;

    /**
     * 是否支持合辑多语言标识，默认为true
     */
    private boolean albumMultiLanguage = true;

    /**
     * 与 albumMultiLanguage 读取同一个键
     */
    private boolean albumMultiLanguageFallback = true;

    /**
     * 下载列表回调对象
     */
    private DownloadListCallback handler;

    /**
     * 下载状态回调对象
     */
    private DownloadStatus.Callback callback;

    /**
     * 私有构造函数，初始化时从持久化存储中读取配置信息。
     * 使用单例模式，确保只有一个实例。
     */
    private VideoDbConfig() {
        // Reads happen only in this constructor, and getInstance builds just one instance, so
        // later writes to the store by other code never reach these fields.
        KeyValueStore kvs = KeyValueStore.getInstance("video");
        this.dbVersion = kvs.getInt("DB_CONFIG_DB_VERSION", 0);
        this.dbName = kvs.getString("DB_CONFIG_DB_NAME", "video.db");
        this.videoPath = kvs.getString("DB_CONFIG_VIDEO_PATH", "");
        this.audioPath = kvs.getString("DB_CONFIG_AUDIO_PATH", "");
        this.apkPath = kvs.getString("DB_CONFIG_APK_PATH", "");
        this.gamePath = kvs.getString("DB_CONFIG_GAME_PATH", "");

        this.videoMaxThread = kvs.getInt("DB_CONFIG_VIDEO_MAX_THREAD", 1);
        this.audioMaxThread = kvs.getInt("DB_CONFIG_AUDIO_MAX_THREAD", 1);
        this.apkMaxThread = kvs.getInt("DB_CONFIG_APK_MAX_THREAD", 2);
        this.gameMaxThread = kvs.getInt("DB_CONFIG_GAME_MAX_THREAD", 3);
        this.gameOfflineMaxThread = kvs.getInt("DB_CONFIG_GAME_OFFLINE_MAX_THREAD", 3);

        // These are the same keys that setVideoEncryptFlag and setAudioEncryptFlag write, so a
        // flag saved by a setter is what the next construction reads back.
        this.videoEncryptFlag = kvs.getBoolean("VIDEO_ENCRYPT_FLAG", false);
        this.audioEncryptFlag = kvs.getBoolean("AUDIO_ENCRYPT_FLAG", false);
        this.albumMultiLanguage = kvs.getBoolean("ALBUM_MULTI_LANGUAGE", true);
        // Same key and same default as the line above, so both fields start with the value read
        // for ALBUM_MULTI_LANGUAGE.
        this.albumMultiLanguageFallback = kvs.getBoolean("ALBUM_MULTI_LANGUAGE", true);
    }

    /**
     * 获取单例实例。
     * 
     * @return VideoDbConfig 的单例实例
     */
    public static VideoDbConfig getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a second thread that also saw null from building another instance. The
        // field is volatile, so a thread that reads it as non-null sees a fully constructed
        // object.
        if (instance == null) {
            synchronized (VideoDbConfig.class) {
                if (instance == null) {
                    instance = new VideoDbConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 设置音频加密标志，并保存到持久化存储中。
     * 
     * @param encrypt 是否加密音频
     */
    public VideoDbConfig setAudioEncryptFlag(boolean encrypt) {
        // The field is set first and the store write then reads the field, so the cached value and
        // the saved value match.
        this.audioEncryptFlag = encrypt;
        KeyValueStore.getInstance("video").putBoolean("AUDIO_ENCRYPT_FLAG", audioEncryptFlag);
        // Returns the singleton rather than this. Because the constructor is private, the only
        // instance is the one getInstance built, so both are the same object and setter calls can
        // be chained.
        return instance;
    }

    /**
     * 设置视频加密标志，并保存到持久化存储中。
     * 
     * @param encrypt 是否加密视频
     */
    public VideoDbConfig setVideoEncryptFlag(boolean encrypt) {
        this.videoEncryptFlag = encrypt;
        KeyValueStore.getInstance("video").putBoolean("VIDEO_ENCRYPT_FLAG", videoEncryptFlag);
        return instance;
    }

    // 以下是getter方法

    public int getApkMaxThread() {
        return apkMaxThread;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public int getGameMaxThread() {
        return gameMaxThread;
    }

    public int getGameOfflineMaxThread() {
        return gameOfflineMaxThread;
    }

    public String getGamePath() {
        return gamePath;
    }

    public DownloadListCallback getHandler() {
        return handler;
    }

    public DownloadStatus.Callback getCallback() {
        return callback;
    }

    public int getVideoMaxThread() {
        return videoMaxThread;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isAudioEncryptFlag() {
        return audioEncryptFlag;
    }

    public boolean isVideoEncryptFlag() {
        return videoEncryptFlag;
    }

    public boolean isAlbumMultiLanguage() {
        return albumMultiLanguage;
    }

    public boolean isAlbumMultiLanguageFallback() {
        return albumMultiLanguageFallback;
    }
}
