/*
 * Builds a new BBRouteResponse on each call, pairing a status code with a fixed message and an
 * empty second field: 1 success, 0 call failed, 2 parameter error, 3 link parse error, 4 empty
 * data, 404 not implemented.
 */
package app.route3;

import com.ralbetec.android.browser.route.BBRouteResponse;

public class RouteResponses {
    public static BBRouteResponse callFailedResponse() {
        return new BBRouteResponse(0, "", "调用失败");
    }

    public static BBRouteResponse linkParseErrorResponse() {
        return new BBRouteResponse(3, "", "链接解析异常");
    }

    public static BBRouteResponse paramErrorResponse() {
        return new BBRouteResponse(2, "", "参数异常");
    }

    public static BBRouteResponse successResponse() {
        return new BBRouteResponse(1, "", "调用成功");
    }

    public static BBRouteResponse notImplementedResponse() {
        return new BBRouteResponse(404, "", "接口未实现");
    }

    public static BBRouteResponse emptyDataResponse() {
        return new BBRouteResponse(4, "", "获取数据为空");
    }
}
