/*
 * Holds a cover image's url, uri, size and alternative url_list as parsed from JSON with Gson, and
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order.
 */
package com.bytedance.auto.lite.dataentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoverImage implements Parcelable {
    @Expose
    @SerializedName(value = "url")
    public String url;
    @Expose
    @SerializedName(value = "uri")
    public String uri;
    @Expose
    @SerializedName(value = "width")
    public int width; //宽
    @Expose
    @SerializedName(value = "height")
    public int height; //高
    @Expose
    @SerializedName(value = "url_list")
    public ArrayList<UrlImg> url_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeTypedList(this.url_list);
    }

    public CoverImage() {
    }

    protected CoverImage(Parcel in) {
        this.url = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        // The list is rebuilt with UrlImg's CREATOR, matching writeTypedList above.
        this.url_list = in.createTypedArrayList(UrlImg.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild CoverImage objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CoverImage> CREATOR = new Parcelable.Creator<CoverImage>() {
        @Override
        public CoverImage createFromParcel(Parcel source) {
            return new CoverImage(source);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };
}
