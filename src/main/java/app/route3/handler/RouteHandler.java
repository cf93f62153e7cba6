package app.route3.handler;

import app.route3.RouteUrl;

/**
 * Answers the page calls of one category ({@code kidsapp://<category>/<name>?<json>}). A handler
 * sets {@code routeUrl.response} for the names it answers and leaves it null otherwise, so the
 * dispatcher reports "not implemented".
 */
public class RouteHandler {
    public final String category;

    public RouteHandler(String category) {
        this.category = category;
    }

    public void handle(RouteUrl routeUrl) {
    }
}
