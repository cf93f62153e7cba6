/*
 * A mutable title and subtitle pair, both defaulting to empty strings.
 */
package app.recommend.area

class TitleInfo {
    var title: String = ""
    var subtitle: String = ""
}
