/*
 * Contract for sending data to, or calling, a named model and method.
 */
package app.turn;

public interface JsBridge {
    void send(String model, String method, String data);
    void call(String invoke, ResultCallback callback, String model, String method);
}
