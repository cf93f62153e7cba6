/*
 * Holds one row of a settings form, with fields for each kind of row the form adapter can draw,
 * and can travel through a Parcel. Only some fields are written to the Parcel; the others come
 * back with Java defaults.
 */
package com.ralbetec.jalnoren.android.story.setting.info;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置页
 */
public class SettingInfoItem implements Parcelable {

    public String name;
    public String spaceInfo;
    /**
     * Kept as text; the storage screen writes "true" or "false" here.
     */
    public String selected;
    public boolean enabled;
    public int count;
    public String subtitle;
    public Bundle extras;
    /**
     * Read by SettingFormAdapter.getViewType to choose which provider renders the row.
     */
    public int viewType;
    public int subViewType;
    public String path;
    public int layoutFlags;
    public int iconRes;
    public int imageRes;
    public int groupPosition;
    public String textColor;
    public int spanSize;
    public int order;
    /** Only VIP accounts may choose this row; others get the VIP offer. Not parcelled. */
    public boolean vipRequired;

    public SettingInfoItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields; the Parcel constructor must read them back in exactly this order and
     * type, or later values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.spaceInfo);
        dest.writeString(this.selected);
        dest.writeBundle(this.extras);
        dest.writeInt(this.viewType);
        dest.writeInt(this.subViewType);
        dest.writeInt(this.layoutFlags);
        dest.writeString(this.subtitle);
        dest.writeString(this.path);
    }

    protected SettingInfoItem(Parcel in) {
        this.name = in.readString();
        this.spaceInfo = in.readString();
        this.selected = in.readString();
        // Using this class's own loader lets Parcelables stored inside extras be rebuilt.
        this.extras = in.readBundle(getClass().getClassLoader());
        this.viewType = in.readInt();
        this.subViewType = in.readInt();
        this.layoutFlags = in.readInt();
        this.subtitle = in.readString();
        this.path = in.readString();
    }

    public static final Creator<SettingInfoItem> CREATOR = new Creator<SettingInfoItem>() {
        @Override
        public SettingInfoItem createFromParcel(Parcel source) {
            return new SettingInfoItem(source);
        }

        @Override
        public SettingInfoItem[] newArray(int size) {
            return new SettingInfoItem[size];
        }
    };
}
