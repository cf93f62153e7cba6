package app.route3.handler;

/**
 * The "util" category of page calls; it answers no call name yet.
 */
public class UtilRouteHandler extends RouteHandler {
    public UtilRouteHandler(String category) {
        super(category);
    }
}
