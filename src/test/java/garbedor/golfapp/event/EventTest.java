/*
 * Opens the events section from a loaded MainActivity and waits for its list adapter. It checks
 * the list and the analytics log line for opening the section. It then builds one row from the
 * adapter and taps its calendar and share buttons, reading each started intent from the activity's
 * shadow.
 */
package garbedor.golfapp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void eventsAreListedAndOneGoesToTheCalendarAndIsShared() {
        TestSupport.startCms();
        MainActivity activity = TestSupport.startMain(null);
        TestSupport.openItem(activity, R.id.menu_events);
        // The list view and its adapter appear at different moments, so the wait needs both.
        TestSupport.waitFor(() -> activity.findViewById(R.id.event_list) != null && ((ListView) activity.findViewById(R.id.event_list)).getAdapter() != null);
        ListView list = activity.findViewById(R.id.event_list);
        assertEquals(3, list.getAdapter().getCount());
        // The exact message "event Events" must appear under the FlurryAgent tag when the section
        // opens.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event Events")));

        // getView with a null convertView builds the row by itself, so the list does not need to
        // be laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Members' dinner", ((TextView) row.findViewById(R.id.title_textView)).getText().toString());
        // The row shows the date as day, abbreviated month and year.
        assertEquals("24 Apr 2027", ((TextView) row.findViewById(R.id.date_textView)).getText().toString());

        row.findViewById(R.id.add_calendar_button).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Members' dinner", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The expected begin time is built in the JVM's default zone, so it matches only if the
        // app reads the event time in the device's zone.
        assertEquals(LocalDateTime.of(2027, 4, 24, 19, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));

        row.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Members' dinner", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the description, " - ", then the date in numeric day/month/year form.
        assertEquals("Three-course dinner at the clubhouse with the prize-giving of the season. - 24/04/2027", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
