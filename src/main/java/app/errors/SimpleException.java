/*
 * Checked exception that only forwards the four standard constructor forms to Exception and adds
 * no state.
 */
package app.errors;

public class SimpleException extends Exception{
    public SimpleException() {
    }

    public SimpleException(String message) {
        super(message);
    }

    public SimpleException(String message, Throwable cause) {
        super(message, cause);
    }

    public SimpleException(Throwable cause) {
        super(cause);
    }
}
