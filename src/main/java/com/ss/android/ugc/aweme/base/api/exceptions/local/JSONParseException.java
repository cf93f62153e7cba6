package com.ss.android.ugc.aweme.base.api.exceptions.local;

/** A response body that could not be read into its model. */
public class JSONParseException extends Exception {
    public JSONParseException(Throwable cause) {
        super(cause);
    }
}
