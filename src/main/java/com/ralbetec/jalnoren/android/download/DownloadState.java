package com.ralbetec.jalnoren.android.download;

/**
 * State of a download task, stored as its code: WAITING 0, STARTED 1, FINISHED 2, STOPPED 3,
 * ERROR 4. Parcels use the ordinal, so the order of the constants must not change.
 */
public enum DownloadState {
    WAITING(0),
    STARTED(1),
    FINISHED(2),
    STOPPED(3),
    ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown code reads as STOPPED, so a task with a bad stored state can be resumed.
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
