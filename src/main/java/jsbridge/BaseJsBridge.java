package jsbridge;

import app.route3.RouteResponses;
import app.route3.RouteUrl;
import app.route3.handler.RouteHandler;

/**
 * A page-call handler of one category that an app adds to the dispatcher: it sees the call in
 * onHandle, reads the call's JSON parameters with getParam and answers with setResult. A call it
 * answers nothing to is left to the next handler of its category.
 */
public class BaseJsBridge extends RouteHandler {
    private RouteUrl routeUrl;

    public BaseJsBridge(String category) {
        super(category);
    }

    @Override
    public void handle(RouteUrl routeUrl) {
        this.routeUrl = routeUrl;
        onHandle(routeUrl);
    }

    public void onHandle(RouteUrl routeUrl) {
    }

    /** The call's parameter of that name as text, "" when the call has none. */
    protected String getParam(String name) {
        return routeUrl == null || routeUrl.params == null ? "" : routeUrl.params.optString(name);
    }

    protected void setResult(boolean success) {
        routeUrl.response = success ? RouteResponses.successResponse() : RouteResponses.callFailedResponse();
    }
}
