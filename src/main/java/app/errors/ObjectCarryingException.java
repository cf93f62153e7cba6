/*
 * Checked exception that can carry an arbitrary object alongside its message, for a handler to
 * read back through getObject.
 */
package app.errors;

public class ObjectCarryingException extends Exception {
    /**
     * Set only by the message-and-object constructor, so getObject returns null after any other
     * constructor.
     */
    private Object object;

    public ObjectCarryingException() {
    }
    public ObjectCarryingException(String message) {
        super(message);
    }
    public ObjectCarryingException(String message, Object object) {
        super(message);
        this.object = object;
    }
    public ObjectCarryingException(String message, Throwable cause) {
        super(message, cause);
    }
    public ObjectCarryingException(Throwable cause) {
        super(cause);
    }

    public Object getObject() {
        return object;
    }
}
