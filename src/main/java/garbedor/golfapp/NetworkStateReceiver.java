package garbedor.golfapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

/**
 * Hears connectivity broadcasts and posts the current state on the shared bus.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GolfApplication.getDaggerComponent().bus().post(new ConnectivityChangedEvent(Utils.isInternetConnected(context)));
    }
}
