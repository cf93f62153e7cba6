package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 删除文件结果回调
 *
 */
@Keep
public class DeleteFilesResponse {
    /**
     * 文件路径列表
     */
    public List<String> filePathList;

    /**
     * 删除文件失败
     */
    public static final int STATUS_FAILED = 0;
    /**
     * 删除文件成功
     */
    public static final int STATUS_SUCCESS = 1;

}
