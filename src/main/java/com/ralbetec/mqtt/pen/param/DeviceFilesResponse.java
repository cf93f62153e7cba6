/*
 * Holds one page of a device file listing: the entries, a count, an optional total size and a
 * last-page flag.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 接收设备文件请求
 *
 */
@Keep
public class DeviceFilesResponse {
    /**
     * 文件路径列表
     */
    private List<DeviceFile> pathList;

    /**
     * 文件数量
     */
    private int count;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 是否为最后一页
     */
    private boolean isLastPage;

    public int getCount() {
        return count;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<DeviceFile> getPathList() {
        return pathList;
    }

    /**
     * fileSize is a boxed Long, so this returns null until setFileSize assigns a value; unboxing
     * it before then throws.
     */
    public Long getFileSize() {
        return fileSize;
    }

    /**
     * Returns void, unlike the chaining setters for the list, count and last-page flag.
     */
    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public DeviceFilesResponse setPathList(List<DeviceFile> pathList) {
        this.pathList = pathList;
        return this;
    }

    public DeviceFilesResponse setCount(int count) {

        this.count = count;
        return this;
    }

    public DeviceFilesResponse setLastPage(boolean lastPage) {
        isLastPage = lastPage;
        return this;
    }

    /**
     * Leaves pathList null, so getPathList returns null until setPathList is called.
     */
    public DeviceFilesResponse() {
    }
}
