/*
 * Tracks network changes and forwards them to registered pages. Registration uses reflection to
 * look for a netWorkStateChangeCallback(int, int) on the page's own class or its direct
 * superclass, and reads an optional MonitorMethod filter. initModule records the current network
 * type and registers a system network callback built by network.NetworkChangeMonitor. postNetState
 * hands each state to every page whose filter lists the given type. destroyModule unregisters the
 * callback and drops the page map, after which registration and dispatch do nothing.
 */
package app.netmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import app.net.NetworkUtils2;
import app.network4.NetworkStateListener;
import com.ralbetec.android.base.AppContextHolder;
import monitor.MonitorMethod;
import pagelistener.PageListenerInfo;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkChangeMonitor implements NetworkChangeModule {
    private ConnectivityManager.NetworkCallback networkCallback;
    private network.NetworkChangeMonitor callbackFactory;
    /**
     * ConcurrentHashMap lets pages register or leave while postNetState iterates, without a
     * ConcurrentModificationException. It also rejects null keys, which the register guard keeps
     * out.
     */
    private Map<Object, PageListenerInfo> pageListeners = new ConcurrentHashMap<>();

    private PageListenerInfo createPageListener(Object mBasePage) {
        if (mBasePage == null) return null;
        NetworkStateListener pageListener = null;
        try {
            // A page that is not a NetworkStateListener leaves the listener null. It may still be
            // recorded, but postNetState then skips it.
            pageListener = (NetworkStateListener) mBasePage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Method superMethod = null;
        Class<?> pageClass = mBasePage.getClass();
        if (pageClass.getSuperclass() != null) {
            try {
                // getDeclaredMethod looks only at the named class, so a method declared higher
                // than the direct superclass is not found.
                superMethod = pageClass.getSuperclass().getDeclaredMethod("netWorkStateChangeCallback", new Class[]{int.class, int.class});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        Method method = null;
        try {
            method = pageClass.getDeclaredMethod("netWorkStateChangeCallback", new Class[]{int.class, int.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (method == null && superMethod == null) { //既没有自己，也没有父类
            return null;
        }

        Method targetMethod = (method != null) ? method : superMethod; //有自己用自己，自己没有用父类
        if (targetMethod != null) {
            // The reflected method serves only to find the annotation and confirm the callback
            // exists; delivery goes through the listener interface. Without the annotation the
            // filter keeps PageListenerInfo's default.
            MonitorMethod methodAnnotation = targetMethod.getAnnotation(MonitorMethod.class);
            PageListenerInfo _LivBookPageListener = new PageListenerInfo();
            if (methodAnnotation != null) {
                _LivBookPageListener.setMonitorFilter(methodAnnotation.monitorFilter());
            }
            _LivBookPageListener.setMethod(targetMethod);
            _LivBookPageListener.setTarget(mBasePage);
            _LivBookPageListener.setListener(pageListener);
            return _LivBookPageListener;
        }
        return null;
    }

    /**
     * 监听网络变化状态
     *
     * @param mContext
     */
    private void registerCallback(Context mContext) {
        Objects.requireNonNull(mContext, "BBNetWorkChange#initMonitor#mContext is null");
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 26 the callback follows the system default network; below that it is registered
        // with a default NetworkRequest. A null context or null callback throws
        // NullPointerException before any registration, while a failing registration is only
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            callbackFactory = new network.NetworkChangeMonitor();
            networkCallback = callbackFactory.createNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener error.Build.VERSION >=26");
            try {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callbackFactory = new network.NetworkChangeMonitor();
            networkCallback = callbackFactory.createNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener error.Build.VERSION > 21");
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            try {
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyModule() {
        if (callbackFactory != null) {
            callbackFactory = null;
        }
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (pageListeners != null) {
            pageListeners.clear();
            // With the map null, register, unregister and postNetState become no-ops for this
            // instance.
            pageListeners = null;
        }
    }

    @Override
    public void initModule() {
        // The current type is stored before the callback is registered, so NetworkState is set
        // even if registration throws.
        NetworkState.sNetState = NetworkUtils2.getCurrentNetworkType();
        registerCallback(AppContextHolder.getContext());
    }

    @Override
    public void postNetState(int netState, int netType) {
        Map<Object, PageListenerInfo> current = pageListeners;
        if (current != null) {
            Set<Object> keys = current.keySet();
            if (keys == null) return;
            for (Object key : keys) {
                // The field is re-read for each key, so a concurrent destroyModule stops further
                // lookups.
                Map<Object, PageListenerInfo> listeners = pageListeners;
                if (key != null && listeners != null) {
                    PageListenerInfo pageListener = listeners.get(key);
                    if (pageListener != null) {
                        int[] filter = pageListener.getMonitorFilter();
                        // The filter lists the network types a page wants. With filter {1, 2},
                        // netType 2 calls the page once with (netState, 2) and netType 3 calls
                        // nothing. break keeps a duplicate entry in the filter from causing a
                        // second call.
                        for (int item : filter) {
                            if (item == netType) {
                                NetworkStateListener listener = pageListener.getListener();
                                if (listener != null) {
                                    listener.netWorkStateChangeCallback(netState, netType);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void registerPageNetWorkChangeListener(Object mBasePage) {
        if (mBasePage != null && pageListeners != null) {
            // A page already present keeps its first record. A page with no matching method is not
            // stored, so it is inspected again on each later attempt.
            if (!pageListeners.containsKey(mBasePage)) {
                PageListenerInfo pageListener = createPageListener(mBasePage);
                if (pageListener == null) return;
                pageListeners.put(mBasePage, pageListener);
            }
        }
    }

    @Override
    public void unregisterPageNetWorkChangeListener(Object mBasePage) {
        if (mBasePage != null && pageListeners != null) {
            if (pageListeners.containsKey(mBasePage)) {
                pageListeners.remove(mBasePage);
            }
        }
    }
}
