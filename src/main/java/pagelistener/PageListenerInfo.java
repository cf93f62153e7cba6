package pagelistener;

import java.lang.reflect.Method;

import app.network4.NetworkStateListener;

/**
 * A registered page: its listener, the callback method found on it, and the network types
 * (monitor filter) it is told about; without a MonitorMethod annotation it keeps the annotation's
 * default types.
 */
public class PageListenerInfo {
    private int[] monitorFilter = {2, 1, 0};
    private Method method;
    private Object target;
    private NetworkStateListener listener;

    public int[] getMonitorFilter() {
        return monitorFilter;
    }

    public void setMonitorFilter(int[] monitorFilter) {
        this.monitorFilter = monitorFilter;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public NetworkStateListener getListener() {
        return listener;
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }
}
