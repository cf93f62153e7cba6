package app.onekey.listener;

/** Stand-in for the one-key (carrier) login SDK's listener of a phone number prefetch: its result code and text. */
public interface PhoneInfoListener {
    void onResult(int code, String result);
}
