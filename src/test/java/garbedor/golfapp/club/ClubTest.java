/*
 * Taps the club information button on the first screen and follows the started intent into
 * ClubInfosWebviewActivity. The test checks which page URL that activity's WebView loads.
 */
package garbedor.golfapp.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    @Test
    public void theInfoButtonShowsTheClubInformationPage() {
        TestSupport.startCms();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.club_infos_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent infos = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubInfosWebviewActivity.class.getName(), infos.getComponent().getClassName());
        ClubInfosWebviewActivity page = Robolectric.buildActivity(ClubInfosWebviewActivity.class, infos).setup().get();
        // The activity's WebView field is read directly to reach its shadow.
        assertEquals("http://localhost:8089/pages/club.html", shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
