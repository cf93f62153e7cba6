package com.ralbetec.jalnoren.android.cloundbos;

import java.io.File;

/**
 * Stand-in for the app's upload client of Baidu's cloud object storage (BOS), where voice comments were put
 * before their address was posted: the storage service is not reachable from here and its SDK is not served,
 * so no file is uploaded and every upload answers that it failed (code 0, no address).
 */
public final class BosClient {

    private static final BosClient INSTANCE = new BosClient();

    private BosClient() {
    }

    public static BosClient getInstance() {
        return INSTANCE;
    }

    public UploadResult upload(String endpoint, String bucket, String directory, String accessKeyId,
                               String secretAccessKey, String sessionToken, File file) {
        return new UploadResult(0, "上传失败", null);
    }
}
