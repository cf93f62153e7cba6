/*
 * Unchecked exception that carries playback failure details: an error code, audio and album ids, a
 * policy id, a rate key and free-form extra text. Each constructor fills a larger subset. Fields
 * it does not take stay at 0 or null, and setters can fill them in later.
 */
package playback2;

public class PlaybackException extends RuntimeException {
    /**
     * Stays 0 when only a message is given, so a code of 0 cannot be told apart from an unset
     * code.
     */
    private int errorCode;
    private String extra;
    private String policyId;
    private String rateKey;
    /**
     * Defaults to 0 for the first two constructors.
     */
    private int audioId;
    private long albumId;

    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public PlaybackException(String message, int errorCode, int audioId) {
        super(message);
        this.errorCode = errorCode;
        this.audioId = audioId;
    }

    /**
     * The rate argument is stored as rateKey; the parameter order differs from the field order, so
     * match arguments by position.
     */
    public PlaybackException(String message, int errorCode, String policyId, int audioId, long albumId, String rate, String extra) {
        super(message);
        this.errorCode = errorCode;
        this.policyId = policyId;
        this.audioId = audioId;
        this.albumId = albumId;
        this.rateKey = rate;
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getRateKey() {
        return rateKey;
    }

    public int getAudioId() {
        return audioId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }
}
