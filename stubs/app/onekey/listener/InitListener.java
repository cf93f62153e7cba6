package app.onekey.listener;

/** Stand-in for the one-key (carrier) login SDK's listener of the SDK's start: its result code and text. */
public interface InitListener {
    void onResult(int code, String result);
}
