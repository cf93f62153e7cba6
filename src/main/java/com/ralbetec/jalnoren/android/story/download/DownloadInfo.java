/*
 * Describes one download record persisted through xUtils column annotations. It records what is
 * fetched (URL, save path, file name, length), its live status (state, progress, speed) and
 * descriptive fields for apps, audio, video and the owning album. Beyond plain accessors, the
 * class defines identity and a media-type code mapping. equals and hashCode both use only
 * packageName, appName, type, sourceId and audioId, so records compare equal whatever their id,
 * progress or state. MediaType2 converts between enum constants and stored integer codes, falling
 * back to VIDEO for codes it does not know.
 */
package com.ralbetec.jalnoren.android.story.download;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.download.DownloadState;

import java.util.Objects;

import org.xutils.db.annotation.Table;

import org.xutils.db.annotation.Column;

@Table(name = "com_ralbetec_jalnoren_android_download_DownloadInfo",
        onCreated = "CREATE UNIQUE INDEX index_name ON com_ralbetec_jalnoren_android_download_DownloadInfo(id,sourceId)")
@Keep
public class DownloadInfo {
    /**
     * Field initializers supply the defaults: type and albumType are APK, videoDefinition is "360"
     * and state is WAITING. Every other field starts at null, zero or false.
     */
    public DownloadInfo() {
    }

    @Column(name = "autoRename")
    private boolean autoRename;

    @Column(name = "autoResume")
    private boolean autoResume;

    @Column(name = "date")
    private long date;

    @Column(name = "videoToken")
    private String videoToken;

    /**
     * Defaults to APK, even though MediaType2.valueOf(int) maps unknown codes to VIDEO. type is
     * one of the five fields that equals and hashCode compare.
     */
    @Column(name = "type")
    private MediaType2 type = MediaType2.APK;

    @Column(name = "iconPath")
    private String iconPath;

    @Column(name = "appName")
    private String appName;

    @Column(name = "audioAlbumId")
    private long audioAlbumId;

    @Column(name = "audioPolicyId")
    private String audioPolicyId;

    @Column(name = "audioName")
    private String audioName;

    @Column(name = "audioSecondName")
    private String audioSecondName;

    @Column(name = "audioContentUrl")
    private String audioContentUrl;

    @Column(name = "audioPlayLength")
    private String audioPlayLength;

    @Column(name = "audioAlbumName")
    private String audioAlbumName;

    @Column(name = "style")
    private String style;

    /**
     * Stored as a string rather than a number; a new record starts at "360" until
     * setVideoDefinition replaces it.
     */
    @Column(name = "videoDefinition")
    private String videoDefinition = "360"; // 视频清晰度

    /**
     * Part of both the unique index declared on the table and the equality key used by equals and
     * hashCode.
     */
    @Column(name = "sourceId")
    private String sourceId;

    @Column(name = "audioRateKey")
    private String audioRateKey;

    @Column(name = "packageName")
    private String packageName;

    @Column(name = "banner_position") //视频从哪个banner位置点进来的
    private int banner_position;

    @Column(name = "downloadUrl")
    private String downloadUrl;

    @Column(name = "fileName")
    private String fileName;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    @Column(name = "videoName")
    private String videoName;

    @Column(name = "no")
    private int no;

    /**
     * Primary-key column. It is left out of equals and hashCode, so two records with different ids
     * but the same five key fields are treated as equal.
     */
    @Column(isId = true, name = "id")
    private long id;

    @Column(name = "page")
    private String page;

    /**
     * progress, speed and state are outside the equality key, so updating them while a record sits
     * in a HashSet or serves as a HashMap key does not change its hash bucket.
     */
    @Column(name = "progress")
    private long progress;

    @Column(name = "speed")
    private long speed;

    /**
     * A new record starts as WAITING; nothing in this class changes the state except setState.
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.WAITING;

    @Column(name = "downloadType")
    private String downloadType;

    @Column(name = "headDuration")
    private int headDuration;

    @Column(name = "footDuration")
    private int footDuration;

    @Column(name = "audioUrlSourceType")
    private int audioUrlSourceType;

    @Column(name = "videoType")
    private int videoType;

    /**
     * 是否断点续传
     */
    @Column(name = "isNeedResumeDown")
    private boolean isNeedResumeDown;

    @Column(name = "mgVideoId")
    private String mgVideoId; //芒果视频id

    @Column(name = "fileLength")
    private long fileLength;

    @Column(name = "youkuId")
    private String youkuId; //优酷视频id

    @Column(name = "albumId")
    private int albumId;

    @Column(name = "albumName")
    private String albumName;

    @Column(name = "albumNumber")
    private int albumNumber;

    /**
     * Defaults to APK, matching type. The album columns here share their names with
     * DownloadAlbumBean's columns.
     */
    @Column(name = "albumType")
    private MediaType2 albumType = MediaType2.APK;

    @Column(name = "albumDescribe")
    private String albumDescribe;

    @Column(name = "albumImage")
    private String albumImage;

    @Column(name = "albumSource")
    private String albumSource;

    @Column(name = "albumFileLength")
    private long albumFileLength;

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public MediaType2 getAlbumType() {
        return albumType;
    }

    public String getAppName() {
        return appName;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    /**
     * Returns the audioId field, which is declared near the end of the class and is part of the
     * equality key.
     */
    public String getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPlayLength() {
        return audioPlayLength;
    }

    public String getAudioPolicyId() {
        return audioPolicyId;
    }

    public String getAudioRateKey() {
        return audioRateKey;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public int getBanner_position() {
        return banner_position;
    }

    public long getDate() {
        return date;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public int getFootDuration() {
        return footDuration;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getId() {
        return id;
    }

    public String getMgVideoId() {
        return mgVideoId;
    }

    public int getNo() {
        return no;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPage() {
        return page;
    }

    public long getProgress() {
        return progress;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getSpeed() {
        return speed;
    }

    public DownloadState getState() {
        return state;
    }

    public String getStyle() {
        return style;
    }

    public MediaType2 getType() {
        return type;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getYoukuId() {
        return youkuId;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    /**
     * Hashes exactly the five fields that equals compares, so equal records produce equal hash
     * codes. Objects.hash accepts null fields, so a record whose key fields are all null still
     * hashes without error.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName, appName, type, sourceId, audioId);
    }

    public boolean isNeedResumeDown() {
        return isNeedResumeDown;
    }


    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAlbumType(MediaType2 albumType) {
        this.albumType = albumType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayLength(String audioPlayLength) {
        this.audioPlayLength = audioPlayLength;
    }

    public void setAudioPolicyId(String audioPolicyId) {
        this.audioPolicyId = audioPolicyId;
    }

    public void setAudioRateKey(String audioRateKey) {
        this.audioRateKey = audioRateKey;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setBanner_position(int banner_position) {
        this.banner_position = banner_position;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFootDuration(int footDuration) {
        this.footDuration = footDuration;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMgVideoId(String mgVideoId) {
        this.mgVideoId = mgVideoId;
    }

    /**
     * The setter drops the "is" prefix of the field name and pairs with the isNeedResumeDown()
     * getter.
     */
    public void setNeedResumeDown(boolean needResumeDown) {
        isNeedResumeDown = needResumeDown;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(MediaType2 type) {
        this.type = type;
    }

    public void setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setYoukuId(String youkuId) {
        this.youkuId = youkuId;
    }

    /**
     * Fifth field of the equality key. It is declared after the accessors but is mapped to its
     * column like every other annotated field.
     */
    @Column(name = "audioId")
    private String audioId;

    /**
     * Compares the five key fields with Objects.equals, so null on both sides counts as a match,
     * and compares type by reference since enum constants are singletons. For example, two VIDEO
     * records with sourceId "a" and null packageName, appName and audioId are equal even if their
     * ids, progress and state differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain DownloadInfo, which keeps the relation symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadInfo downloadInfo = (DownloadInfo) obj;
        return Objects.equals(packageName, downloadInfo.packageName)
                && Objects.equals(appName, downloadInfo.appName)
                && type == downloadInfo.type
                && Objects.equals(sourceId, downloadInfo.sourceId)
                && Objects.equals(audioId, downloadInfo.audioId);
    }

    /**
     * Media kind with a fixed integer code per constant: APK is 0, VIDEO is 1 and AUDIO is 2.
     */
    public enum MediaType2 {
        APK(0),
        VIDEO(1),
        AUDIO(2);

        private int type;

        MediaType2(int type) {
            this.type = type;
        }

        /**
         * Overloads the compiler-generated valueOf(String) with an int lookup. Codes 0, 1 and 2
         * map back to their constants, so valueOf(x.value()) returns x for each constant. Any
         * other code, such as 3 or -1, yields VIDEO instead of throwing.
         */
        public static MediaType2 valueOf(int what) {
            switch (what) {
                case 0:
                    return APK;
                case 1:
                    return VIDEO;
                case 2:
                    return AUDIO;
                default:
                    return VIDEO;
            }
        }

        /**
         * Returns the code passed to the constructor, which is the inverse of valueOf(int) for all
         * three constants.
         */
        public int value() {
            return type;
        }
    }
}
