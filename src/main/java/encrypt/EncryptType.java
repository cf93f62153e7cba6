package encrypt;

/** How a request or response body is encrypted. */
public enum EncryptType {
    NONE, XXTEA, AES;

    private String key;

    /** The method with the key that the analytics core encrypts with (CoreManager keeps it); returns the method. */
    public EncryptType key(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }
}
