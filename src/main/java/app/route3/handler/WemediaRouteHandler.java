package app.route3.handler;

/**
 * The "wemedia" category of page calls; it answers no call name yet.
 */
public class WemediaRouteHandler extends RouteHandler {
    public WemediaRouteHandler(String category) {
        super(category);
    }
}
