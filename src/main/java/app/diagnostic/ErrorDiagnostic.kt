/*
 * Base for error diagnostics; subclasses are suppressible unless they override this, so they sort
 * before non-suppressible diagnostics of equal severity.
 */
package app.diagnostic

abstract class ErrorDiagnostic : Diagnostic() {

    override val isSuppressible: Boolean
        get() = true

}
