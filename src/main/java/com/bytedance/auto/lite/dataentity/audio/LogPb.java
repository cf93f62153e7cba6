/*
 * Carries no fields through a Parcel: writeToParcel writes nothing and the Parcel constructor
 * reads nothing back. Any field added later must be written and read in the same order in those
 * two places.
 */
package com.bytedance.auto.lite.dataentity.audio;

import android.os.Parcel;
import android.os.Parcelable;

/** The server's "log_pb" block of a response, carried along as a Parcelable. */
public class LogPb implements Parcelable {

    public LogPb() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing, which keeps the two in step.
     */
    protected LogPb(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android rebuilds instances from a Parcel through this Creator, which must be a public static
     * field named CREATOR.
     */
    public static final Creator<LogPb> CREATOR = new Creator<LogPb>() {
        @Override
        public LogPb createFromParcel(Parcel source) {
            return new LogPb(source);
        }

        @Override
        public LogPb[] newArray(int size) {
            return new LogPb[size];
        }
    };
}
