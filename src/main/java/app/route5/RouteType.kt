/*
 * Route kinds keyed by a string code; from() scans the values in declaration order and falls back
 * to None.
 */
package app.route5

enum class RouteType {

    None(""),
    RouteURL("RouteURL"),
    UrlInfo("UrlInfo");

    val code: String

    private constructor(code: String) {
        this.code = code
    }

    companion object {
        fun from(code: String): RouteType {
            for (routeType in values()) {
                if (routeType.code == code) return routeType
            }
            // Also returned for unmatched codes, so callers never receive null.
            return None
        }
    }
}
