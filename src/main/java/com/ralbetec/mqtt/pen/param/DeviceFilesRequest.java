/*
 * Asks the device for the files under a path, one page at a time. The two shorter constructors
 * fall back to a page size of 200.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 请求设备上的文件列表
 *
 */
@Keep
public class DeviceFilesRequest {
    /**
     * 请求的开始路径
     */
    public String path;

    /**
     * Set only by the constructors that take them; the others leave these as null and 0.
     */
    public String lastFilePath;
    public long lastFileDate;
    /**
     * 分页数
     */
    public int pageSize;

    public DeviceFilesRequest(String startPath) {
        this(startPath, 200);
    }

    public DeviceFilesRequest(String startPath, int pageSize) {
        path = startPath;
        this.pageSize = pageSize;
    }

    /**
     * Passes the path and the last-file values through unchanged, adding the default page size of
     * 200.
     */
    public DeviceFilesRequest(String path, String lastFilePath, long lastFileDate) {
        this(path, lastFilePath, lastFileDate, 200);
    }

    public DeviceFilesRequest(String startPath, String lastFilePath, long lastFileDate, int pageSize) {
        path = startPath;
        this.lastFilePath = lastFilePath;
        this.lastFileDate = lastFileDate;
        this.pageSize = pageSize;
    }
}
