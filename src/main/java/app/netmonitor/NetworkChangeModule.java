/*
 * Lifecycle and dispatch contract for a module that also registers pages.
 */
package app.netmonitor;

import netchange.PageNetWorkChangeRegistry;

public interface NetworkChangeModule extends PageNetWorkChangeRegistry {
    void destroyModule();
    void initModule();
    void postNetState(int netState, int netType);
}
