package app.route3.handler;

/**
 * The "app" category of page calls; it answers no call name yet.
 */
public class AppRouteHandler extends RouteHandler {
    public AppRouteHandler(String category) {
        super(category);
    }
}
