package event;

/**
 * Posted on the EventBus when the user logs in or out of the device connection.
 */
public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
