/*
 * Event carrying a login flag, result and user data, with a helper that builds one and posts it on
 * the default EventBus.
 */
package login;

public class LoginEvent {
    public LoginFlag flag;
    public LoginResult result;
    public UserData user;

    public LoginEvent(LoginFlag flag, LoginResult result, UserData user) {
        this.flag = flag;
        this.result = result;
        this.user = user;
    }

    /**
     * Any argument may be null; the event is delivered to subscribers of LoginEvent registered on
     * the default bus.
     */
    public static void post(LoginFlag flag, LoginResult result, UserData user) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(flag, result, user));
    }
}
