/*
 * Declaration order sets compareTo order: WARNING < ERROR < HIDDEN.
 */
package app.diagnostic

enum class Severity {

    WARNING,
    ERROR,
    HIDDEN
}
