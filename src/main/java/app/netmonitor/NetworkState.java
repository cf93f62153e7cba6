package app.netmonitor;

public class NetworkState {
    /**
     * Holds the network type read in initModule; a plain static field.
     */
    public static int sNetState;

}
