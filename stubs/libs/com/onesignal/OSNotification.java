// Stand-in for OneSignal's com.onesignal.OSNotification: a notification as the push client hands it
// to the app's handlers.
package com.onesignal;

public class OSNotification {
    public boolean isAppInFocus;
    public OSNotificationPayload payload;

    public OSNotification(boolean isAppInFocus, OSNotificationPayload payload) {
        this.isAppInFocus = isAppInFocus;
        this.payload = payload;
    }
}
