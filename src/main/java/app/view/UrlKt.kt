/*
 * Checks for a lowercase http or https prefix, so case matters.
 */
package app.view

fun String.isHttpUrl(): Boolean {
    return this.startsWith("http://") || this.startsWith("https://")
}
