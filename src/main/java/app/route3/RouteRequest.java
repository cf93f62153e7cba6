/*
 * Pairs a source page url with one route call: routeTo parses a kidsapp link into a RouteUrl
 * tagged with that origin, and toJson3 executes it and serializes the resulting response with
 * Gson. It also holds two process-wide interface instances that stay null until their setters are
 * called.
 */
package app.route3;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;

import logging.Logger2;

public class RouteRequest {

    private String url;


    private RouteUrl route;

    public RouteRequest(String url) {
        this.url = url;

    }


    /**
     * Calling this before route or routeTo makes route.execute() throw NullPointerException, which
     * lands in the catch and yields the serialized call-failed response.
     */
    public String toJson3() {
        String msg;
        try {
            msg = new Gson().toJson(route.execute());
        } catch (Exception e) {
            msg = new Gson().toJson(RouteResponses.callFailedResponse());
            e.printStackTrace();
        }
        Logger2.debug("===route===", "返回结果:" + msg);

        return msg;
    }

    public RouteRequest route(String src) {
        return routeTo(src, "");
    }

    public RouteRequest routeTo(String src, String callback) {
        Logger2.debug("===route===", "访问协议:" + src);
        // src must be non-null; it is trimmed before parsing, and route passes an empty callback.
        RouteUrl routeUrl = new RouteUrl(src.trim(), callback);
        routeUrl.origin = url;
        this.route = routeUrl;
        return this;
    }

    private static IBrowserRouteInterface browserRouteInterface;

    private static IDeeplinkProtocolInterface deeplinkProtocolInterface;

    public static IBrowserRouteInterface getBrowserRouteInterface() {
        return browserRouteInterface;
    }

    public static IDeeplinkProtocolInterface getDeeplinkProtocolInterface() {
        return deeplinkProtocolInterface;
    }

    public static void setBrowserRouteInterface(IBrowserRouteInterface browserRouteInterface) {
        RouteRequest.browserRouteInterface = browserRouteInterface;
    }

    public static void setDeeplinkProtocolInterface(IDeeplinkProtocolInterface deeplinkProtocolInterface) {
        RouteRequest.deeplinkProtocolInterface = deeplinkProtocolInterface;
    }

}
