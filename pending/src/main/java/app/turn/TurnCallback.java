/*
 * Callback with a start hook and a hook that receives a ChainRunner.
 */
package app.turn;

import chain.ChainRunner;

public interface TurnCallback {
    void onStart();
    void onChain(ChainRunner chainRunner);
}
