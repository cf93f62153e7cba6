package auth;

/** Told the outcome of the one-key login SDK's start: success, the SDK's code and its message. */
public interface AuthConfig {
    void onResult(boolean success, int code, String message);
}
