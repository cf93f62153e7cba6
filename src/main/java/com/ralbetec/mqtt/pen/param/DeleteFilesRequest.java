/*
 * Packs the paths of the files to delete into one list.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

/**
 * 删除文件
 *
 */
@Keep
public class DeleteFilesRequest {
    public List<String> filePathList;

    public DeleteFilesRequest(String... filePathArr) {
        // Arrays.asList returns a fixed-size list backed by the argument array, so add or remove
        // throws UnsupportedOperationException.
        filePathList = Arrays.asList(filePathArr);
    }
}
