package com.bytedance.auto.lite.dataentity.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.u.a;
import com.google.gson.u.c;

/**
 * Parcel order is groupId, columnId, title, count, duration, titlePrefix, coverUrl, createTime,
 * logPb; the writer and the reader must match.
 */
public class AudioContent implements Parcelable {

    @a
    @c("group_id")
    public String groupId;
    //专辑id
    @a
    @c("column_id")
    public String columnId;

    @a
    @c("title")
    public String title;

    @a
    @c("count")
    public int count;

    @a
    @c("duration")
    public int duration;

    @a
    @c("title_prefix")
    public String titlePrefix;

    @a
    @c("cover_url")
    public String coverUrl;

    @a
    @c("create_time")
    public long createTime;

    @a
    @c("log_pb")
    public LogPb logPb;

    /**
     * Not written to the parcel, so a copy made from a Parcel always starts with isPlay false.
     */
    public boolean isPlay;

    public AudioContent() {
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.columnId);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeInt(this.duration);
        dest.writeString(this.titlePrefix);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.createTime);
        // logPb is read back with LogPb's class loader, so it must stay a Parcelable.
        dest.writeParcelable(this.logPb, flags);
    }

    protected AudioContent(Parcel in) {
        this.groupId = in.readString();
        this.columnId = in.readString();
        this.title = in.readString();
        this.count = in.readInt();
        this.duration = in.readInt();
        this.titlePrefix = in.readString();
        this.coverUrl = in.readString();
        this.createTime = in.readLong();
        this.logPb = in.readParcelable(LogPb.class.getClassLoader());
    }

    public static final Creator<AudioContent> CREATOR = new Creator<AudioContent>() {
        @Override
        public AudioContent createFromParcel(Parcel source) {
            return new AudioContent(source);
        }

        @Override
        public AudioContent[] newArray(int size) {
            return new AudioContent[size];
        }
    };
}
