package errors;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * A failed request: the server's error code and message, or, for a request that did not get an answer,
 * one of the client codes below with the exception's text as message (so "SocketTimeout" shows in it).
 */
public class ApiError {

    /** Any other failure. */
    public static final String CODE_UNKNOWN = "1000";
    /** No connection: the host is unknown or unreachable, or the transfer broke off. */
    public static final String CODE_NETWORK = "1001";
    /** The answer could not be parsed. */
    public static final String CODE_PARSE = "1002";
    /** The server answered with an HTTP error status. */
    public static final String CODE_HTTP = "1003";
    /** The request timed out. */
    public static final String CODE_TIMEOUT = "1004";

    public String code;
    public String message;
    public String detail;

    public ApiError(String code, String message) {
        this(code, message, null);
    }

    public ApiError(String code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public static ApiError from(Throwable e) {
        return new ApiError(codeOf(e), String.valueOf(e), e.getMessage());
    }

    /** The client code for a request that failed with {@code e}. */
    public static String codeOf(Throwable e) {
        if (e instanceof HttpException) {
            return CODE_HTTP;
        }
        if (e instanceof SocketTimeoutException) {
            return CODE_TIMEOUT;
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof MalformedJsonException) {
            return CODE_PARSE;
        }
        if (e instanceof IOException) {
            return CODE_NETWORK;
        }
        return CODE_UNKNOWN;
    }

    public String getCode() {
        return code;
    }

    public String getErrCode() {
        return code;
    }

    public String getErrType() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public String getErrMsg() {
        return message;
    }

    public void setErrMsg(String message) {
        this.message = message;
    }

    /** The text a toast shows for this error: the message. */
    public String getToastMessage() {
        return message;
    }

    public void setToastMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + ", detail=" + detail + '}';
    }
}
