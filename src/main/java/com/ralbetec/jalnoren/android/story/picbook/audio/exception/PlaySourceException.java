package com.ralbetec.jalnoren.android.story.picbook.audio.exception;

/**
 * A picture-book audio whose play source could not be had; code is 500 for a refused or empty
 * source and 404 when none came back.
 */
public class PlaySourceException extends RuntimeException {
    private final int code;

    public PlaySourceException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
