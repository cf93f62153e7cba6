package app.onekey.listener;

/** Stand-in for the one-key (carrier) login SDK's listener of a one-key login: its result code and text. */
public interface LoginAuthListener {
    void onResult(int code, String result);
}
