/*
 * Receives the result of publishWithCallback: the failure cause, or the token's message id on
 * success.
 */
package app.mqtt;

public interface PublishCallback {
    void onFailure(Throwable cause);

    void onSuccess(long messageID);
}
