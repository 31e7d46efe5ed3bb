/*
 * Checks both outcomes of the golftell button. With nothing able to open the app URI, it opens a
 * store page. Once the package manager resolves that URI, it opens the URI itself. The same button
 * is clicked twice, so the second click sees the handler registered in between.
 */
package garbedor.golfapp.golftell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GolftellTest {

    @Test
    public void buttonOpensTheStorePageOrTheInstalledApp() {
        TestSupport.startCms();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.openItem(activity, R.id.golftell);
        // Idling the main looper runs the pending fragment transaction, so the button exists
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.golftell_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        Uri appUri = Uri.parse("golftell://send?username=&password=");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "golftell.sapphire";
        handler.activityInfo.name = "golftell.sapphire.Main";
        // The resolve entry matches only an ACTION_VIEW intent with exactly this URI. The second
        // click must therefore build this same URI to be routed to the handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, appUri), handler);

        activity.findViewById(R.id.golftell_button).performClick();
        assertEquals(appUri, shadowOf(activity).getNextStartedActivity().getData());
    }
}
