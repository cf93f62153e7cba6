/*
 * One row of the device info list: a title, a value, an extras Bundle for per-row flags such as
 * the tap action, and an int row kind. It is Parcelable, so rows can be written to a Parcel and
 * rebuilt from one.
 */
package com.ralbetec.ccc.ui.device.fragment.info;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoItem implements Parcelable {


    public String title;
    public String value;
    public Bundle extras;
    /**
     * Row kind: the builder uses 1 for the picture row, 5 for dividers, 2 for plain label/value
     * rows and 4 for rows carrying an action.
     */
    public int type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeBundle(this.extras);
        dest.writeInt(this.type);
    }

    public DeviceInfoItem() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected DeviceInfoItem(Parcel in) {
        this.title = in.readString();
        this.value = in.readString();
        this.extras = in.readBundle(getClass().getClassLoader());
        this.type = in.readInt();
    }


    public static final Creator<DeviceInfoItem> CREATOR = new Creator<DeviceInfoItem>() {
        @Override
        public DeviceInfoItem createFromParcel(Parcel source) {
            return new DeviceInfoItem(source);
        }

        @Override
        public DeviceInfoItem[] newArray(int size) {
            return new DeviceInfoItem[size];
        }
    };
}
