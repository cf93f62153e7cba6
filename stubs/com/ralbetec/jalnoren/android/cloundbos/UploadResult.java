package com.ralbetec.jalnoren.android.cloundbos;

/** An upload's result (stand-in, see BosClient): its code, message and the uploaded file's address (data). */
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
