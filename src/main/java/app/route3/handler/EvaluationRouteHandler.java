package app.route3.handler;

/**
 * The "evaluation" category of page calls; it answers no call name yet.
 */
public class EvaluationRouteHandler extends RouteHandler {
    public EvaluationRouteHandler(String category) {
        super(category);
    }
}
