package session;

import java.util.UUID;

/** The id of this run of the app, sent as the requests' SessionID: one per process start. */
public final class SessionId {

    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private SessionId() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
