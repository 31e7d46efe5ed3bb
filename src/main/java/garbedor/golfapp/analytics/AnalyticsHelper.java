/*
 * Reports app usage to Flurry. start builds the Flurry agent with the API key taken from string
 * resources. The other methods log through FlurryAgent's static calls: most send one fixed event
 * name for a screen or action, and logNotificationEvent sends a OneSignal notification's title,
 * body, section and subsection as parameters.
 */
package garbedor.golfapp.analytics;

import garbedor.golfapp.R;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.onesignal.OSNotification;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {


    /**
     * Turns on verbose logging and the reporting of uncaught exceptions, and sets the session
     * continuation time to 10 milliseconds.
     */
    public static void start(Context context) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogLevel(Log.VERBOSE)
                .build(context,context.getString(R.string.flurryApiKey));
    }

    /**
     * Every fixed-name event passes through here and is logged with no parameters.
     */
    private static void sendData(String event){
        FlurryAgent.logEvent(event);
    }

    /**
     * Flurry reports match event names exactly, so changing any of these strings starts a new
     * event series instead of continuing the old one.
     */
    public static void theClub(){
        final String event = "TheClub";
        sendData(event);
    }

    public static void courseGuide(){
        final String event = "CourseGuide";
        sendData(event);
    }

    public static void scorecard(){
        final String event = "Scorecard";
        sendData(event);
    }

    public static void scorecardMatchType(){
        final String event = "ScorecardMatchType";
        sendData(event);
    }

    public static void scorecardPlayers(){
        final String event = "ScorecardPlayers";
        sendData(event);
    }

    public static void scorecardHandicaps(){
        final String event = "ScorecardHandicaps";
        sendData(event);
    }

    public static void scorecardGame(){
        final String event = "ScorecardGame";
        sendData(event);
    }

    public static void finalScorecard(){
        final String event = "FinalScorecard";
        sendData(event);
    }

    public static void finalScorecardDetails(){
        final String event = "FinalScorecardDetails";
        sendData(event);
    }

    public static void previousScorecards(){
        final String event = "PreviousScorecards";
        sendData(event);
    }

    public static void contactUs(){
        final String event = "ContactUs";
        sendData(event);
    }

    public static void events(){
        final String event = "Events";
        sendData(event);
    }

    public static void foodAndBeverages(){
        final String event = "FoodAndBeverages";
        sendData(event);
    }

    public static void foodAndBeveragesDetails(){
        final String event = "FoodAndBeveragesDetails";
        sendData(event);
    }

    public static void myProfile(){
        final String event = "MyProfile";
        sendData(event);
    }

    public static void social(){
        final String event = "Social";
        sendData(event);
    }

    public static void promotions(){
        final String event = "Promotions";
        sendData(event);
    }

    public static void promotionsDetails(){
        final String event = "PromotionsDetails";
        sendData(event);
    }

    public static void teeBooking(){
        final String event = "TeeBooking";
        sendData(event);
    }

    public static void weather(){
        final String event = "Weather";
        sendData(event);
    }

    public static void login(){
        final String event = "Login";
        sendData(event);
    }

    public static void signUp(){
        final String event = "SignUp";
        sendData(event);
    }

    public static void terms(){
        final String event = "Terms";
        sendData(event);
    }

    public static void photos(){
        final String event = "Photos";
        sendData(event);
    }

    /**
     * These two names use hyphens, unlike the other names. Reports would treat a camel-case
     * variant as a different event.
     */
    public static void socialSelectImage(){
        final String event = "Social-select-image";
        sendData(event);
    }

    public static void socialShareClicked(){
        final String event = "Social-share-clicked";
        sendData(event);
    }

    /**
     * Acceptance and denial are logged as two separate events rather than as one event with a
     * parameter.
     */
    public static void notificationStatusAccepted(){
        final String event = "NotificationsAccepted";
        sendData(event);
    }

    public static void notificationStatusDenied(){
        final String event = "NotificationsDenied";
        sendData(event);
    }

    /**
     * Logs under the caller's name with four parameters. Section and subsection are read from the
     * payload's custom object, under key a. If a level or key is missing, the exception is printed
     * and the value stays null. When section is found but subsection is not, section is still
     * kept.
     */
    public static void logNotificationEvent(String name, OSNotification notification){
        String title = notification.payload.title;
        String message = notification.payload.body;
        JSONObject payload = notification.payload.toJSONObject();
        String section = null, subsection = null;
        try {
            section = payload.getJSONObject("custom").getJSONObject("a").getString("section");
            subsection = payload.getJSONObject("custom").getJSONObject("a").getString("subsection");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HashMap accepts null values, so keys with a missing title, body or section are still
        // sent, with a null value.
        HashMap<String, String> event = new HashMap<>();
        event.put("Title", title);
        event.put("Message", message);
        event.put("Section", section);
        event.put("Subsection", subsection);

        FlurryAgent.logEvent(name,event);

    }
}
