/*
 * Parcelable model of one device product that carries its ID, names, platform ID, cover image URL
 * and helper fields between Android components. The protected constructor and writeToParcel must
 * read and write the seven fields in the same order, and CREATOR rebuilds instances from a parcel.
 * The display accessors map fields to UI terms: the key is the product ID, the foreground picture
 * is the cover URL and the display name is the product name.
 */
package com.ralbetec.ccc.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class DeviceSerialInfo implements Parcelable {

    public String deviceProductID;

    public String productName;

    public String subName;

    public long iotPlatformID;

    public String coverUrl;

    public String productHelperCategoryCode;

    public String productHelperH5Url;



    /**
     * Reads the fields in exactly the order writeToParcel writes them; iotPlatformID is the only
     * long, so reordering any read would misalign every value after it.
     */
    protected DeviceSerialInfo(Parcel in) {
        deviceProductID = in.readString();
        productName = in.readString();
        subName = in.readString();
        iotPlatformID = in.readLong();
        coverUrl = in.readString();
        productHelperCategoryCode = in.readString();
        productHelperH5Url = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparceling, so it has to stay public, static
     * and final.
     */
    public static final Creator<DeviceSerialInfo> CREATOR = new Creator<DeviceSerialInfo>() {
        @Override
        public DeviceSerialInfo createFromParcel(Parcel in) {
            return new DeviceSerialInfo(in);
        }

        @Override
        public DeviceSerialInfo[] newArray(int size) {
            return new DeviceSerialInfo[size];
        }
    };

    @NonNull
    public String getBackgroundPic() {
        // Returns an empty string for every product, so no background picture is supplied.
        return "";
    }

    public String getKey() {
        return deviceProductID;
    }

    
    public DeviceSerialInfo getBean() {
        return this;
    }

    @NonNull
    public String getForegroundPic() {
        return coverUrl;
    }

    @NonNull
    public String getDisplayName() {
        return productName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout, so a new field has to be added at the same
     * position here and in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceProductID);
        dest.writeString(productName);
        dest.writeString(subName);
        dest.writeLong(iotPlatformID);
        dest.writeString(coverUrl);
        dest.writeString(productHelperCategoryCode);
        dest.writeString(productHelperH5Url);
    }

}
