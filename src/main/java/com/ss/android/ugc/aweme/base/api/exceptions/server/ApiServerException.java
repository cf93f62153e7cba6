/*
 * An unchecked exception carrying a server failure code, fixed at construction, plus a message and
 * prompt set afterwards through chained setters that return the same exception.
 */
package com.ss.android.ugc.aweme.base.api.exceptions.server;

/** The server answered with a failure status code, its message and the prompt to show. */
public class ApiServerException extends RuntimeException {
    private final int errorCode;
    private String errorMsg;
    private String prompt;

    public ApiServerException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ApiServerException setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getPrompt() {
        return prompt;
    }

    public ApiServerException setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    @Override
    public String getMessage() {
        // The message is built on each call, so before setErrorMsg it reads, for example, "status
        // 5: null".
        return "status " + errorCode + ": " + errorMsg;
    }
}
