/*
 * A plain record of one behaviour. It is filled through setters and turned into JSON by
 * BehaviorRecorder's Gson before it is queued for upload.
 */
package com.ralbetec.jalnoren.android.sharjah.entry;

/** One recorded user behaviour, as the analytics host receives it. */
public class UserBehaviorEntry {
    /**
     * Gson writes the field names as the JSON keys, so renaming a field changes what is uploaded.
     */
    private String sessionID;
    private String eventCode;
    private int eventId;
    /**
     * Gson skips null fields by default, so a nested entry that was never set is left out of the
     * JSON.
     */
    private EventArgsEntry eventArg;
    private UserPathDataEntry pathData;
    private UserReadEntry read;
    private long createDate;


    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }


    public void setEventArg(EventArgsEntry eventArg) {
        this.eventArg = eventArg;
    }

    public void setPathData(UserPathDataEntry pathData) {
        this.pathData = pathData;
    }

    public void setRead(UserReadEntry read) {
        this.read = read;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
