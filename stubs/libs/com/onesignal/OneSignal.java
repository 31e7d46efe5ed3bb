// Stand-in for OneSignal's com.onesignal.OneSignal push client: there is no push service here, so it
// keeps the handlers and observers it is given, and a run playing the server's part hands them a
// notification or a permission change through the static handle* / changePermission members.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    private static NotificationOpenedHandler sOpenedHandler;
    private static NotificationReceivedHandler sReceivedHandler;
    private static final List<OSPermissionObserver> sPermissionObservers = new ArrayList<>();

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public void init() {
            sOpenedHandler = openedHandler;
            sReceivedHandler = receivedHandler;
        }
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
        sPermissionObservers.add(observer);
    }

    /** The user opened the notification: the opened handler gets it. */
    public static void handleNotificationOpened(OSNotification notification) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        sOpenedHandler.notificationOpened(result);
    }

    /** The notification arrived on the device: the received handler gets it. */
    public static void handleNotificationReceived(OSNotification notification) {
        sReceivedHandler.notificationReceived(notification);
    }

    /** The user switched notifications from one state to the other: every observer hears of it. */
    public static void changePermission(boolean from, boolean to) {
        OSPermissionStateChanges changes = new OSPermissionStateChanges(new OSPermissionState(from), new OSPermissionState(to));
        for (OSPermissionObserver observer : new ArrayList<>(sPermissionObservers)) {
            observer.onOSPermissionChanged(changes);
        }
    }
}
