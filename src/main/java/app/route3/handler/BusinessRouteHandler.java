package app.route3.handler;

/**
 * The "business" category of page calls; it answers no call name yet.
 */
public class BusinessRouteHandler extends RouteHandler {
    public BusinessRouteHandler(String category) {
        super(category);
    }
}
