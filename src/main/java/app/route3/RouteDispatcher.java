/*
 * Routes a parsed RouteUrl to handlers keyed by category. The eagerly created singleton registers
 * nine built-in handlers in order. dispatch walks the list, lets every handler whose category
 * matches try the url, and stops at the first one that leaves a response on it. If none does, the
 * url gets the 404 not-implemented response, so dispatch returns normally only with a response
 * set.
 */
package app.route3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.route3.handler.AccountRouteHandler;
import app.route3.handler.AnalysisRouteHandler;
import app.route3.handler.ApkRouteHandler;
import app.route3.handler.AppRouteHandler;
import app.route3.handler.BusinessRouteHandler;
import app.route3.handler.EvaluationRouteHandler;
import app.route3.handler.RouteHandler;
import app.route3.handler.ShopRouteHandler;
import app.route3.handler.UtilRouteHandler;
import app.route3.handler.WemediaRouteHandler;

public class RouteDispatcher {
    private static RouteDispatcher INSTANCE = new RouteDispatcher();
    private List<RouteHandler> handlers;

    private RouteDispatcher() {
        handlers = new ArrayList<>();
        registerHandlers();
    }


    private void registerHandlers() {
        handlers.add(new ApkRouteHandler("apk"));
        handlers.add(new AppRouteHandler("app"));
        handlers.add(new AccountRouteHandler("account"));
        handlers.add(new AnalysisRouteHandler("analysis"));
        handlers.add(new BusinessRouteHandler("business"));
        handlers.add(new UtilRouteHandler("util"));
        handlers.add(new ShopRouteHandler("shop"));
        handlers.add(new WemediaRouteHandler("wemedia"));
        handlers.add(new EvaluationRouteHandler("evaluation"));
    }

    public void dispatch(RouteUrl routeUrl) {
        String type = routeUrl.category;
        // category defaults to "", so an empty value here matches no built-in handler and ends as
        // a link parse error.
        if (TextUtils.isEmpty(type)) {
            routeUrl.response = RouteResponses.linkParseErrorResponse();
            return;
        }
        // Several handlers may share a category; a matching handler that leaves response null
        // passes the url on to the next match.
        for (RouteHandler handler : handlers) {
            if (type.equals(handler.category)) {
                handler.handle(routeUrl);
                if (routeUrl.response != null)
                    return;
            }
        }
        routeUrl.response = RouteResponses.notImplementedResponse();
    }

    public static RouteDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Inserted at the front, so a handler added later is tried before the built-ins and before
     * earlier additions with the same category.
     */
    public void addHandler(RouteHandler eventHandler) {
        handlers.add(0, eventHandler);
    }
}
