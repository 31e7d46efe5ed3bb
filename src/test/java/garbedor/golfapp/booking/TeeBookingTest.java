/*
 * Opens the booking section on a freshly set-up MainActivity and checks that the section's WebView
 * last loaded the teebooking_url string. The test does not wait for the loader; it idles the main
 * looper once and then reads the URL.
 */
package garbedor.golfapp.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeeBookingTest {

    @Test
    public void bookingSectionLoadsTheBookingPage() {
        TestSupport.startCms();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.openItem(activity, R.id.menu_booking);
        // Idling runs the fragment transaction and the WebView load request before the URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.teebooking_url), shadowOf(webView).getLastLoadedUrl());
    }
}
