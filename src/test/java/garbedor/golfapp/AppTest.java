/*
 * Every test starts the CMS server in setUp and then drives MainActivity, usually through
 * TestSupport.startMain, which waits until loading has finished. current() settles pending
 * fragment transactions before reading what fills content_main. OneSignal callbacks are expected
 * to start MainActivity intents, which the tests pop from the shadow application and feed back
 * into startMain. Offline behaviour is simulated by swapping the shadow ConnectivityManager's
 * active network, broadcasting CONNECTIVITY_ACTION and posting ConnectivityChangedEvent on the
 * Dagger-provided Bus.
 */
package garbedor.golfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.squareup.otto.Bus;

import garbedor.golfapp.api.beans.ClubInfo;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.Event;
import garbedor.golfapp.api.beans.FoodCategory;
import garbedor.golfapp.api.beans.GalleryPicture;
import garbedor.golfapp.api.beans.Promotion;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.WeatherResponseResults;
import garbedor.golfapp.club.ClubFragment;
import garbedor.golfapp.cms.CmsStubServer;
import garbedor.golfapp.event.EventFragment;
import garbedor.golfapp.promo.PromoFragment;
import garbedor.golfapp.scorecard.ScoreCardGameModel;
import garbedor.golfapp.web.WebViewFragment;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Start, push, drawer and offline: the app's own infrastructure, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Kept so a test can count the requests the server received and read the scores uploaded to
     * it.
     */
    private CmsStubServer cms;

    @Before
    public void setUp() {
        cms = TestSupport.startCms();
    }

    private static Fragment current(MainActivity activity) {
        // Navigation commits its fragment replace asynchronously, so without this findFragmentById
        // would still return the previous section.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void startShowsTheClubAndFillsTheCache() {
        MainActivity activity = TestSupport.startMain(null);
        assertTrue(current(activity) instanceof ClubFragment);
        assertEquals("Club", activity.getSupportActionBar().getTitle());
        // Each listed type must have at least one cached element after the first start; its simple
        // name labels a failure.
        for (Class<?> cached : new Class<?>[]{Event.class, FoodCategory.class, Course.class, GalleryPicture.class, Promotion.class})
            assertFalse(cached.getSimpleName(), RealmHelper.loadElementList(cached).isEmpty());
        assertNotNull(RealmHelper.loadElement(ClubInfo.class));
        assertNotNull(RealmHelper.loadElement(WeatherResponseResults.class));
    }

    @Test
    public void anOpenedNotificationOpensItsSection() throws Exception {
        // The first constructor flag is false here; the foreground-logging test below expects true
        // to mean the app was open. The additional data selects the promotion section and
        // subsection "2", which the test expects to arrive in the fragment's arguments.
        OneSignal.handleNotificationOpened(new OSNotification(false, new OSNotificationPayload("Open", "Tonight",
                new JSONObject().put("section", "promotion").put("subsection", "2"))));
        // getNextStartedActivity removes the intent it returns, so the second notification below
        // reads only the intent that notification started.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity activity = TestSupport.startMain(opened);
        assertTrue(current(activity) instanceof PromoFragment);
        assertEquals("2", current(activity).getArguments().getString(Constant.SUB_SECTION));

        OneSignal.handleNotificationOpened(new OSNotification(false, new OSNotificationPayload("Cup", "Sunday",
                new JSONObject().put("section", "event"))));
        // Without a subsection, the section alone must still select EventFragment.
        assertTrue(current(TestSupport.startMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())) instanceof EventFragment);
    }

    @Test
    public void aForegroundNotificationAndAPermissionChangeAreLogged() {
        // Clearing first drops FlurryAgent lines logged at startup, so only this notification and
        // permission change are checked.
        ShadowLog.clear();
        OneSignal.handleNotificationReceived(new OSNotification(true, new OSNotificationPayload("Open", "Tonight", new JSONObject())));
        // Only this pair of arguments must log the denial; the (false, false) pair below must log
        // nothing.
        OneSignal.changePermission(true, false);
        assertTrue(flurryLogged("NotificationReceivedWhileAppOpen"));
        assertTrue(flurryLogged("NotificationsDenied"));
        ShadowLog.clear();
        OneSignal.handleNotificationReceived(new OSNotification(false, new OSNotificationPayload("Open", "Tonight", new JSONObject())));
        OneSignal.changePermission(false, false);
        assertFalse(flurryLogged("NotificationReceivedWhileAppOpen"));
        assertFalse(flurryLogged("NotificationsDenied"));
    }

    private static boolean flurryLogged(String event) {
        // A substring match on any FlurryAgent log line, so extra parameters in the message do not
        // matter.
        return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains(event));
    }

    @Test
    public void everyDrawerItemOpensItsSectionWithItsTitle() {
        MainActivity activity = TestSupport.startMain(null);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            // This item opens a browser rather than a section, so it is checked on its own after
            // the loop.
            if (item.getItemId() == R.id.menu_web_item_2)
                continue;
            activity.onNavigationItemSelected(item);
            assertNotNull(item.getTitle().toString(), current(activity));
            // The golftell section is expected to clear the action bar title; every other item
            // sets its menu title.
            String expected = item.getItemId() == R.id.golftell ? "" : item.getTitle().toString();
            assertEquals(expected, activity.getSupportActionBar().getTitle());
        }
        // The loop ends on the last menu item, which must leave a WebViewFragment in place.
        assertTrue(current(activity) instanceof WebViewFragment);

        TestSupport.openItem(activity, R.id.menu_web_item_2);
        // Read from the activity's shadow because the browser intent is started from the activity.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.webMenuURL2), browser.getDataString());

        // openDrawer only starts a slide animation, so drawnOpen redraws the window on each poll
        // until the slide finishes.
        drawer.openDrawer(GravityCompat.START);
        TestSupport.waitFor(() -> drawnOpen(activity, drawer));
        // Back with the drawer open must close the drawer and not finish the activity.
        activity.onBackPressed();
        TestSupport.waitFor(() -> !drawnOpen(activity, drawer));
    }

    @Test
    public void aConfigurationChangeKeepsTheOpenSectionAndItsTitle() {
        // Built directly, without waiting for the loader, because only the section and its title
        // must survive recreation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.openItem(controller.get(), R.id.menu_events);
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        MainActivity recreated = controller.recreate().get();
        assertTrue(current(recreated) instanceof EventFragment);
        assertEquals("Events", recreated.getSupportActionBar().getTitle());
    }

    /** Draws the window, as a display does every frame: drawing runs DrawerLayout.computeScroll, which moves the slide on. */
    private static boolean drawnOpen(MainActivity activity, DrawerLayout drawer) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the window's size and is thrown away; only the drawing pass matters.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void offlineReadsComeFromTheCacheAndAnUnsentScoreGoesOutOnReconnect() throws Exception {
        MainActivity activity = TestSupport.startMain(null);
        setConnected(false);
        // Counted after going offline, so equality at the end shows that opening the events
        // section made no request.
        int requests = cms.requests().size();
        TestSupport.openItem(activity, R.id.menu_events);
        // Called for its executePendingTransactions step, so event_list is in the view tree.
        current(activity);
        ListView events = activity.findViewById(R.id.event_list);
        // At least two rows must come from the cache filled at startup.
        assertTrue(events.getAdapter().getCount() >= 2);
        assertEquals(requests, cms.requests().size());

        Tournament tournament = new Tournament();
        tournament.groupId = 1;
        // Stores a score for group 1 while offline; the lists are empty because only the group id
        // is checked later.
        new ScoreCardGameModel(null).uploadScores(tournament, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        Thread.sleep(200);
        // The sleep and idle give any upload attempt time to run and post back before asserting
        // that nothing reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cms.uploadedScores().isEmpty());
        // Back for a moment: the stored score goes out, and a newer one is stored before the reply.
        Bus bus = GolfApplication.getDaggerComponent().bus();
        bus.post(new ConnectivityChangedEvent(true));
        // Posting true then false right away leaves the connection up for only an instant.
        bus.post(new ConnectivityChangedEvent(false));
        tournament.groupId = 2;
        new ScoreCardGameModel(null).uploadScores(tournament, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        // Only the score stored while offline (group 1) must go out; group 2 was stored after the
        // connection dropped again.
        TestSupport.waitFor(() -> cms.uploadedScores().size() == 1);
        assertTrue(cms.uploadedScores().get(0).contains("\"group_id\":1"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        setConnected(true);
        // The real reconnect sends the score for group 2 as the second upload.
        TestSupport.waitFor(() -> cms.uploadedScores().size() == 2);
        assertTrue(cms.uploadedScores().get(1).contains("\"group_id\":2"));
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a connected Wi-Fi NetworkInfo means online.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the app's receivers before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
