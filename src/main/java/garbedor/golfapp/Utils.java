/*
 * Wraps one system-service query and three implicit intents. Each intent helper builds its intent
 * and starts it from the given context, leaving the choice of app to the system or to a chooser.
 * No state is kept between calls.
 */
package garbedor.golfapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Small helpers for network state and for handing things to other apps.
 */
public class Utils {

    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as disconnected here.
        return info != null && info.isConnected();
    }

    public static void addEventToCalendar(Context ctx, String title, long beginTime) {
        // ACTION_INSERT on the events URI opens the calendar app's new-event form pre-filled, and
        // nothing is written until the user saves. beginTime is in milliseconds since the epoch,
        // as EXTRA_EVENT_BEGIN_TIME expects.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
        ctx.startActivity(intent);
    }

    public static void shareMessage(Context ctx, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser heading reuses the same title that is sent as the subject.
        ctx.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * A null address leaves the recipient for the user to fill in; the file goes as an attachment.
     */
    public static void sendEmail(Context ctx, String email, String subject, String text, Uri attachment) {
        // The message/rfc822 type narrows the chooser to apps that handle email.
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the attachment URI, such as a
        // content URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, attachment)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
        if (email != null)
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // A null chooser title leaves the system's default heading.
        ctx.startActivity(Intent.createChooser(intent, null));
    }
}
