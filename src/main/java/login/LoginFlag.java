/*
 * Holds one mutable enabled flag carried inside a login event.
 */
package login;

public class LoginFlag {
    public boolean enabled;

    public LoginFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
