/*
 * Each call returns a fresh random version-4 UUID in its 36-character text form; the singleton
 * holds no state.
 */
package com.ralbetec.jalnoren.android.sharjah.util;

import java.util.UUID;

/** Makes the id of a new analytics session. */
public final class SessionIdGenerator {
    private static final SessionIdGenerator INSTANCE = new SessionIdGenerator();

    private SessionIdGenerator() {
    }

    public static SessionIdGenerator getInstance() {
        return INSTANCE;
    }

    public String generate() {
        return UUID.randomUUID().toString();
    }
}
