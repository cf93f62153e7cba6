package callback;

/** Told when the account service has ended the session (the account signed in on another device). */
public interface LogoutCallback {
    void onLogout();
}
