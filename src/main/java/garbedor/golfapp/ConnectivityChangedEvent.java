package garbedor.golfapp;

/**
 * Posted on the bus when the network comes or goes.
 */
public class ConnectivityChangedEvent {
    public final boolean isConnected;

    public ConnectivityChangedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
