/*
 * Robolectric tests of MainActivity's weather section, run against the CMS stub server that is
 * started before each test. One test checks the normal display of the current weather and the
 * coming days. Three tests check the error dialog shown when the club's position has no weather,
 * when a first start has no network, and when a reply has no content. The last test checks that,
 * once the network is gone, the weather, food, photos and promotions sections fill from the cache
 * without asking the server. The helpers simulate a lost network, wait for a dialog, open a menu
 * item and read an icon's resource id.
 */
package garbedor.golfapp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.api.beans.ClubInfo;
import garbedor.golfapp.api.beans.Coords;
import garbedor.golfapp.api.beans.WeatherResponseResults;
import garbedor.golfapp.cms.CmsStubServer;
import garbedor.golfapp.widget.WeatherIcon;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * The stub returned by TestSupport.startCms; its requests() log lets a test check what reached
     * the server.
     */
    private CmsStubServer cms;
    private MainActivity activity;

    @Before
    public void start() {
        cms = TestSupport.startCms();
    }

    private static void networkDown(Context context) {
        // A null active network makes the shadowed ConnectivityManager report no connection, and
        // the CONNECTIVITY_ACTION broadcast lets registered receivers see the change.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static String latestDialogMessage() {
        // The dialog can appear after this call starts, so the helper waits until one exists and
        // is showing before it reads its message view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void open(int item) {
        TestSupport.openItem(activity, item);
        // Runs the tasks queued on the main looper so the opened section's views are in place
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(WeatherIcon icon) {
        // Robolectric's shadow keeps the resource id a drawable was built from, so icons are
        // compared by their R.drawable id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWeatherShowsNowAndTheComingDays() {
        activity = TestSupport.startMain(null);
        open(R.id.menu_weather);
        // The weather arrives asynchronously, so the test waits until the temperature text is
        // non-empty before asserting.
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.current_temp_value)).length() > 0);
        assertEquals("17°", ((TextView) activity.findViewById(R.id.current_temp_value)).getText().toString());
        assertEquals("Partly cloudy", ((TextView) activity.findViewById(R.id.current_weather_text)).getText().toString());
        assertEquals(R.drawable.weather_partly_cloudy, icon(activity.findViewById(R.id.current_weather_icon)));

        ViewGroup days = activity.findViewById(R.id.coming_days_weather_container);
        assertEquals(7, days.getChildCount());
        // The stub dates each day from today by its index: day i gets today plus i days, so child
        // 5 shows the name of the day five days ahead.
        DailyWeatherView stormy = (DailyWeatherView) days.getChildAt(5);
        assertEquals(LocalDate.now().plusDays(5).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                ((TextView) stormy.findViewById(R.id.day_name)).getText().toString());
        assertEquals("14°", ((TextView) stormy.findViewById(R.id.day_temp)).getText().toString());
        assertEquals(R.drawable.weather_storm, icon(stormy.findViewById(R.id.day_weather_icon)));
    }

    @Test
    public void noWeatherForTheClubPositionTellsTheUser() {
        activity = TestSupport.startMain(null);
        // Offline the club's position comes from the cache; with no cached weather, the server is asked.
        networkDown(activity);
        ClubInfo elsewhere = new ClubInfo();
        elsewhere.coords = new Coords();
        // Position 10,10 is expected to match no place in the stub's data, and the stub only
        // matches within 0.01 degree, so it answers "No weather for this position".
        elsewhere.coords.lat = 10;
        elsewhere.coords.lng = 10;
        RealmHelper.save(elsewhere);
        // Deleting the cached weather forces the app to ask the server for this position.
        RealmHelper.deleteAll(WeatherResponseResults.class);
        open(R.id.menu_weather);
        assertEquals("No weather for this position", latestDialogMessage());
    }

    @Test
    public void aFirstStartWithoutNetworkShowsTheErrorInsteadOfTheWeather() {
        // Stopping the stub before the activity starts means the first start finds neither a
        // server nor a network.
        CmsStubServer.stop();
        networkDown(RuntimeEnvironment.getApplication());
        activity = TestSupport.startMain(null);
        open(R.id.menu_weather);
        assertEquals("Error on network", latestDialogMessage());
    }

    @Test
    public void aReplyWithNoContentShowsTheErrorInsteadOfTheWeather() throws Exception {
        activity = TestSupport.startMain(null);
        CmsStubServer.stop();
        // Binding to the port of api_base_url sends the app's requests to this server; the stub is
        // stopped first so the port is free.
        HttpServer noContent = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(activity.getString(R.string.api_base_url)).getPort()), 0);
        noContent.createContext("/", exchange -> {
            // A length of -1 tells the JDK server to send no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        try {
            open(R.id.menu_weather);
            assertEquals("ERROR", latestDialogMessage());
        } finally {
            // Stopping in finally frees the port for the next test's stub.
            noContent.stop(0);
        }
    }

    @Test
    public void withTheNetworkGoneTheSectionsComeFromTheCache() {
        activity = TestSupport.startMain(null);
        networkDown(activity);
        // reset() clears the stub's request log, so the final check sees only requests made after
        // the network went down.
        cms.reset();
        open(R.id.menu_weather);
        assertEquals("17°", ((TextView) activity.findViewById(R.id.current_temp_value)).getText().toString());
        open(R.id.menu_food);
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.food_category_listView)).getCount());
        open(R.id.menu_photos);
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.photos_gridView)).getCount());
        open(R.id.menu_promos);
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.promo_listView)).getCount());
        // The log is the failure message, so a failing run shows which requests reached the
        // server.
        assertTrue(cms.requests().toString(), cms.requests().isEmpty());
    }
}
