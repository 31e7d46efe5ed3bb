/*
 * Turns a tapped push notification into a fresh launch of MainActivity. OneSignal calls
 * notificationOpened, which first logs the tap and then copies the optional section and subsection
 * strings from the payload's additional data into the launch intent as extras. The handler holds
 * only the Application, which serves as the context for both the intent and the startActivity
 * call.
 */
package garbedor.golfapp;

import garbedor.golfapp.analytics.AnalyticsHelper;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Opens the section that a tapped notification names ("section" and "subsection" in its data).
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private final Application mApplication;

    public NotificationOpenedHandler(Application application) {
        mApplication = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        AnalyticsHelper.logNotificationEvent("NotificationOpened", result.notification);
        JSONObject data = result.notification.payload.additionalData;
        // NEW_TASK is required because an Application context has no task of its own to start
        // into. CLEAR_TASK drops any activities the task already holds, so MainActivity becomes
        // its only screen.
        Intent intent = new Intent(mApplication, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With no additional data, or with no section key, MainActivity still opens, just without
        // section extras.
        if (data != null && data.has("section")) {
            intent.putExtra(Constant.SECTION, data.optString("section"));
            // subsection is read only when section is present; on its own it is ignored. optString
            // turns a non-string value, such as a number, into its text form.
            if (data.has("subsection"))
                intent.putExtra(Constant.SUB_SECTION, data.optString("subsection"));
        }
        mApplication.startActivity(intent);
    }
}
