/*
 * Single-method contract for objects that can undo a registration.
 */
package app.install;

public interface Unregistrable {
    void unregister();
}
