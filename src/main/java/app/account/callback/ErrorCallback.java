/*
 * Adds a detail-and-integer-code error report to the inherited onFailure.
 */
package app.account.callback;

public interface ErrorCallback extends BaseCallback {

    void onErrorCode(String detail, int code);
}
