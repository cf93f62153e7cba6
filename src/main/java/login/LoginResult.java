/*
 * Login outcome made of a success flag and a numeric code; the one-argument constructor leaves
 * code at 0.
 */
package login;

public class LoginResult {
    public boolean success;
    public int code;


    public LoginResult(boolean success) {
        this.success = success;
    }

    public LoginResult(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
