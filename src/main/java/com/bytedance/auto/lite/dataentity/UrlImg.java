/*
 * Holds no fields, so parcelling writes nothing, and reading one back gives an empty UrlImg. A
 * field added later must be written in writeToParcel and read in the Parcel constructor, in the
 * same order.
 */
package com.bytedance.auto.lite.dataentity;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of a cover image's "url_list", carried along as a Parcelable. */
public class UrlImg implements Parcelable {

    public UrlImg() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing, which keeps the two in step.
     */
    protected UrlImg(Parcel in) {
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
    public static final Creator<UrlImg> CREATOR = new Creator<UrlImg>() {
        @Override
        public UrlImg createFromParcel(Parcel source) {
            return new UrlImg(source);
        }

        @Override
        public UrlImg[] newArray(int size) {
            return new UrlImg[size];
        }
    };
}
