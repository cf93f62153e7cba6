/*
 * Holds an audio item's title, cover url, video model string and nested Details with duration and
 * vid, parsed from JSON with Gson and passed between Android components as a Parcelable. Both
 * classes are built only from a Parcel; there is no public constructor. Each class writes and
 * reads its fields in the same order.
 */
package com.bytedance.auto.lite.dataentity.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioInfo implements Parcelable {
    @Expose
    @SerializedName("audio_info")
    public Details details;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("cover_url")
    public String coverUrl;

    @Expose
    @SerializedName("video_model")
    public String videoModel;

    protected AudioInfo(Parcel in) {
        // Reads in the same order writeToParcel writes: details, title, coverUrl, videoModel.
        details = in.readParcelable(Details.class.getClassLoader());
        title = in.readString();
        coverUrl = in.readString();
        videoModel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records Details' class name, which readParcelable resolves with Details'
        // class loader.
        dest.writeParcelable(details, flags);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(videoModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    /**
     * Duration and vid from the JSON "audio_info" object.
     */
    public static class Details implements Parcelable {
        @Expose
        @SerializedName("duration")
        public float duration;

        @Expose
        @SerializedName("vid")
        public String vid;

    protected Details(Parcel in) {
        duration = in.readFloat();
        vid = in.readString();
    }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Details Parcel constructor: duration first, then vid.
            dest.writeFloat(duration);
            dest.writeString(vid);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel in) {
                return new Details(in);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };

    }
}
