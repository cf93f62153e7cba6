/*
 * Signals completion with no payload; failures arrive through the inherited onFailure.
 */
package app.account.callback;

public interface SuccessCallback extends BaseCallback {
    void onSuccess();
}
