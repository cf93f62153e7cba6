/*
 * Base model for API responses. checkValid first throws an ApiServerException carrying the status
 * code, status_msg and prompts when status_code is non-zero. It then runs the parent check and
 * returns this response cast to the caller's type.
 */
package com.ss.android.ugc.aweme.base.api;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;

/**
 * BaseResponse 用于封装接口返回的抽象模型实体
 */
@Keep
public class BaseResponse extends ModelChecker {

    //status_code为0，表示成功
    public int status_code;

    public String status_msg;
    public String message;
    public String prompts;

    public ServerTimeExtra extra;

    private void checkStatusCode() {
        if (status_code != 0) {
            throw new ApiServerException(status_code)
                    .setErrorMsg(status_msg)
                    .setPrompt(prompts);
        }
    }

    @Override
    public <T> T checkValid() {
        checkStatusCode();
        super.checkValid();
        return (T) this;
    }

    @Keep
    public static class ServerTimeExtra {
        public long now;
    }

}
