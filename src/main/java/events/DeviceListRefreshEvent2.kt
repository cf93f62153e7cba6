package events

/** Posted after the online states of the bound devices have been refreshed from the server. */
class DeviceListRefreshEvent2
