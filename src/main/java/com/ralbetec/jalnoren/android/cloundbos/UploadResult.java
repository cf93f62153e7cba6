package com.ralbetec.jalnoren.android.cloundbos;

/**
 * An upload's result (BosClient): its code (the storage's HTTP status, 0 when none answered), its message and the
 * uploaded file's address (data).
 */
public final class UploadResult {
    public final int code;
    public final String msg;
    public final Object data;

    public UploadResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
