package netchange;

/**
 * Pages register here to be told of network changes through their netWorkStateChangeCallback.
 */
public interface PageNetWorkChangeRegistry {
    void registerPageNetWorkChangeListener(Object page);

    void unregisterPageNetWorkChangeListener(Object page);
}
