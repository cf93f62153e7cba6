/*
 * Mutable bean implementing AudioItem. Setters fill in the catalogue fields, and the download
 * layer writes back a DownloadInfo and a numeric state code. AudioDownloadManager reads the
 * getters to build download records and to choose what a tap does. AudioDownloadStateHandler keeps
 * the code and the info in step with DownloadManager events.
 */
package audiodownload;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

public class AudioDownloadItem implements AudioItem {

    private int audioId;
    private String audioName;
    private String audioImage;
    private int audioUrlSourceType;
    private String audioContentUrl;
    private int audioPlayLength;
    private String audioSecondName;
    private long audioAlbumID;
    private String audioAlbumName;
    private String audioRateKey; //码率key
    /**
     * State code from 0 to 5, written by refreshDownloadState: 0 none, 1 waiting, 2 started, 3
     * stopped, 4 error, 5 finished. It starts at 0 until a refresh runs.
     */
    private int audioDownloadState;
    private int pendingCount = 0;
    /**
     * Last record seen for this audio, either from an event or from a manager lookup; it is null
     * until one is set.
     */
    private DownloadInfo downloadInfo;
    /**
     * When true, tapping a waiting or started item re-parses its task instead of only showing an
     * in-progress toast.
     */
    private boolean canParseDownloadTask;
    private boolean selected;

    public AudioDownloadItem() {
    }

    public void setAudioAlbumID(long audioAlbumID) {
        this.audioAlbumID = audioAlbumID;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public void setAudioID(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayLength(int audioPlayLength) {
        this.audioPlayLength = audioPlayLength;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public void setCanParseDownloadTask(boolean canParseDownloadTask) {
        this.canParseDownloadTask = canParseDownloadTask;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAudioRateKey(String audioRateKey) {
        this.audioRateKey = audioRateKey;
    }

    @Override
    public long getAudioAlbumID() {
        return audioAlbumID;
    }

    @Override
    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    @Override
    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    @Override
    public int getAudioDownloadState() {
        return audioDownloadState;
    }

    @Override
    public int getAudioID() {
        return audioId;
    }

    @Override
    public String getAudioImage() {
        return audioImage;
    }

    @Override
    public String getAudioName() {
        return audioName;
    }

    @Override
    public int getAudioPlayLength() {
        return audioPlayLength;
    }

    @Override
    public String getAudioSecondName() {
        return audioSecondName;
    }

    @Override
    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public boolean isCanParseDownloadTask() {
        return canParseDownloadTask;
    }

    /**
     * Normally called by refreshDownloadState rather than by callers; a code outside 0 to 5
     * matches none of the state handler's cases.
     */
    @Override
    public void setAudioDownloadState(int downloadState) {
        this.audioDownloadState = downloadState;
    }

    /**
     * The event handler sets this before a refresh with isEvent true, and that refresh then reads
     * this value instead of querying DownloadManager.
     */
    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

}
