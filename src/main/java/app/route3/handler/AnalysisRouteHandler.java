package app.route3.handler;

/**
 * The "analysis" category of page calls; it answers no call name yet.
 */
public class AnalysisRouteHandler extends RouteHandler {
    public AnalysisRouteHandler(String category) {
        super(category);
    }
}
