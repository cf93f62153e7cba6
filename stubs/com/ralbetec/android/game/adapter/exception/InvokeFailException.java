/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the error of a service call that cannot be carried out.
 */
package com.ralbetec.android.game.adapter.exception;

public class InvokeFailException extends Exception {

    public InvokeFailException(String message) {
        super(message);
    }
}
