package app.route3.handler;

/**
 * The "shop" category of page calls; it answers no call name yet.
 */
public class ShopRouteHandler extends RouteHandler {
    public ShopRouteHandler(String category) {
        super(category);
    }
}
