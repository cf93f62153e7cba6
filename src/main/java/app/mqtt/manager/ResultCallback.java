package app.mqtt.manager;

/**
 * The outcome of an asynchronous request: whether it succeeded, and its data (null on failure).
 */
public interface ResultCallback<T> {
    void onResult(boolean success, T data);
}
