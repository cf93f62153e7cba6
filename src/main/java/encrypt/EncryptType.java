package encrypt;

/** How a request or response body is encrypted. */
public enum EncryptType {
    NONE, XXTEA, AES
}
