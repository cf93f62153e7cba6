/*
 * Carries a scene's name and two icon strings so it can be written to a Parcel and rebuilt from
 * one. writeToParcel writes name, img and img2 in that order, the protected constructor reads them
 * back in the same order, and CREATOR is the entry point Android uses to make new instances and
 * arrays.
 */
package com.ralbetec.jalnoren.story.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * The scene an album belongs to: its name and the two icons (normal, selected).
 */
public class SceneBean extends BaseModel implements Parcelable {

    private String name;
    private String img;
    private String img2;

    public SceneBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A new field must be added
     * at the same place in both methods, or each later value lands in the wrong field.
     */
    protected SceneBean(Parcel in) {
        name = in.readString();
        img = in.readString();
        img2 = in.readString();
    }

    public static final Creator<SceneBean> CREATOR = new Creator<SceneBean>() {
        @Override
        public SceneBean createFromParcel(Parcel in) {
            return new SceneBean(in);
        }

        @Override
        public SceneBean[] newArray(int size) {
            return new SceneBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(img2);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only three strings are written and no file descriptor is involved.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }
}
