/*
 * An unchecked playback error that carries numeric codes and ids, plus optional text details,
 * alongside its message. Each constructor fills more of these fields than the one before, and
 * setters can change any of them afterwards.
 */
package app.player;

public class PlayerException extends RuntimeException {

    /**
     * Any int field a constructor does not take stays 0, and any String field stays null.
     */
    private int errorCode;
    private int videoId;
    private int definition;
    private String albumId;
    private String extra;
    /**
     * No constructor sets this field; only setPolicyId does.
     */
    private String policyId;

    public PlayerException(String message) {
        super(message);
    }

    public PlayerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public PlayerException(String message, int errorCode, int videoId) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
    }

    public PlayerException(String message, int errorCode, int videoId, int definition) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.definition = definition;
    }

    /**
     * This constructor puts albumId between videoId and definition, while the four-argument
     * constructor takes definition right after videoId. Positional calls need checking against the
     * right order.
     */
    public PlayerException(String message, int errorCode, int videoId, String albumId, int definition, String extra) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.albumId = albumId;
        this.definition = definition;
        this.extra = extra;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public int getDefinition() {
        return this.definition;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getPolicyId() {
        return this.policyId;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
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

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
