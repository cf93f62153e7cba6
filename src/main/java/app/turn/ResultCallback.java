/*
 * Callback that receives a single boolean result.
 */
package app.turn;

public interface ResultCallback {
    void onResult(boolean ret);
}
