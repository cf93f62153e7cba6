/*
 * Gets the message when ResultHandler sees an error coded "Login".
 */
package app.account.callback;

public interface LoginErrorCallback {

    void onLoginError(String errorMsg);

}
