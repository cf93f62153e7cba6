/*
 * Describes one file or folder on the device with its path, size, date, folder flag, delete
 * permission, icon, count and a list of further entries. Identity rests on the path alone, since
 * equals and hashCode both use only filePath. Instances are filled through setters that return
 * this so calls chain, and they pass between Android components as a Parcelable whose read order
 * mirrors its write order.
 */
package com.ralbetec.mqtt.pen.param;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

import audio.DevicePathUtils;

/**
 * 设备上的文件信息
 *
 */
@Keep
public class DeviceFile implements Parcelable {
    /**
     * 文件路径
     */
    private String filePath = "/";

    /**
     * 是否为根目录
     */
    @Deprecated
    private boolean isRoot;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 文件日期
     */
    private long fileDate;

    /**
     * 文件夹
     */
    private boolean isFolder;

    /**
     * 文件状态（0 表示可删除）
     */
    private int filePower;

    /**
     * 面包屑列表
     */
    private List<DeviceFile> pathList;

    /**
     * 展示icon
     */
    private int icon;

    /**
     * 文件数量
     */
    private int fileCounts;

    public int getFileCounts() {
        return fileCounts;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot sit inside a setter chain.
     */
    public void setFileCounts(int fileCounts) {
        this.fileCounts = fileCounts;
    }

    /**
     * Two entries with the same path are equal even when size, date or other fields differ, so a
     * set or map keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        DeviceFile that = (DeviceFile) o;

        return filePath.equals(that.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filePath);
    }

    /**
     * Plain files get an empty string; only folders get a description, looked up from the path.
     */
    public String getDesc(Context context) {
        return isFolder ? DevicePathUtils.getFolderDesc(context, filePath) : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor must read the same nine
     * values in the same order, or every later field shifts. Booleans travel as one byte, 1 for
     * true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isRoot ? 1 : 0));
        dest.writeString(this.filePath);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.fileDate);
        dest.writeByte((byte) (this.isFolder ? 1 : 0));
        dest.writeInt(this.filePower);
        // Each nested entry is written by its own writeToParcel, so entries in pathList carry
        // their own pathList as well.
        dest.writeTypedList(this.pathList);
        dest.writeInt(this.icon);
        dest.writeInt(this.fileCounts);
    }

    protected DeviceFile(Parcel in) {
        this.isRoot = in.readByte() != 0;
        this.filePath = in.readString();
        this.fileSize = in.readLong();
        this.fileDate = in.readLong();
        this.isFolder = in.readByte() != 0;
        this.filePower = in.readInt();
        // Rebuilds pathList with this class's CREATOR, the read-side match of writeTypedList.
        this.pathList = in.createTypedArrayList(CREATOR);
        this.icon = in.readInt();
        this.fileCounts = in.readInt();
    }

    public static final Parcelable.Creator<DeviceFile> CREATOR = new Parcelable.Creator<DeviceFile>() {
        @Override
        public DeviceFile createFromParcel(Parcel source) {
            return new DeviceFile(source);
        }

        @Override
        public DeviceFile[] newArray(int size) {
            return new DeviceFile[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileDate() {
        return fileDate;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public int getIcon() {
        return icon;
    }

    public List<DeviceFile> getPathList() {
        return pathList;
    }

    /**
     * The name is not stored but derived from filePath each time by DevicePathUtils.
     */
    public String getName() {
        return DevicePathUtils.getFileName(filePath);
    }


    /**
     * With this constructor filePath starts as "/" and every other field at zero, false or null.
     */
    public DeviceFile() {
    }

    public DeviceFile setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DeviceFile setRoot(boolean root) {
        isRoot = root;
        return this;
    }

    public DeviceFile setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public DeviceFile setFileDate(long fileDate) {
        this.fileDate = fileDate;
        return this;
    }

    public DeviceFile setFolder(boolean folder) {
        isFolder = folder;
        return this;
    }

    public DeviceFile setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public DeviceFile setPathList(List<DeviceFile> pathList) {
        this.pathList = pathList;
        return this;
    }

    public DeviceFile setFilePower(int filePower) {
        this.filePower = filePower;
        return this;
    }

    /**
     * Only a filePower of 0 allows deletion; any other value, for example 1, returns false.
     */
    public boolean canDelete() {
        return filePower == 0;
    }
}
