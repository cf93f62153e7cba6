package app.route3.handler;

/**
 * The "account" category of page calls; it answers no call name yet.
 */
public class AccountRouteHandler extends RouteHandler {
    public AccountRouteHandler(String category) {
        super(category);
    }
}
