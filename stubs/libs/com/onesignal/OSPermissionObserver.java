// Stand-in for OneSignal's com.onesignal.OSPermissionObserver: told when the notification
// permission changes.
package com.onesignal;

public interface OSPermissionObserver {
    void onOSPermissionChanged(OSPermissionStateChanges stateChanges);
}
