/*
 * Describes one audio item parsed from JSON with Gson, and can travel between Android components
 * as a Parcelable. isPlay is client-side playback state: it has no JSON name and is not written to
 * the Parcel. writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.bytedance.auto.lite.dataentity.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioContent implements Parcelable {

    @Expose
    @SerializedName("group_id")
    public String groupId;
    //专辑id
    @Expose
    @SerializedName("column_id")
    public String columnId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("duration")
    public int duration;

    @Expose
    @SerializedName("title_prefix")
    public String titlePrefix;

    @Expose
    @SerializedName("cover_url")
    public String coverUrl;

    @Expose
    @SerializedName("create_time")
    public long createTime;

    @Expose
    @SerializedName("log_pb")
    public LogPb logPb;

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
        // The order here is the contract with the Parcel constructor; adding a field means adding
        // it at the same spot in both.
        dest.writeString(this.groupId);
        dest.writeString(this.columnId);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeInt(this.duration);
        dest.writeString(this.titlePrefix);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.createTime);
        // writeParcelable writes the class name, so a null logPb is also handled.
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
        // LogPb's class loader is passed so readParcelable can find and rebuild the nested LogPb.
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
