package com.ralbetec.android.browser.route;

/**
 * The answer to a page's {@code kidsapp://} call, sent back to the page as JSON: a status code
 * (1 success, 0 failed, 2 bad parameters, 3 bad link, 4 no data, 404 not implemented), the data and
 * a message.
 */
public class BBRouteResponse {
    public int code;
    public Object data;
    public String msg;

    public BBRouteResponse(int code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
