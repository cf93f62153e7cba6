package app.route3.handler;

/**
 * The "apk" category of page calls; it answers no call name yet.
 */
public class ApkRouteHandler extends RouteHandler {
    public ApkRouteHandler(String category) {
        super(category);
    }
}
