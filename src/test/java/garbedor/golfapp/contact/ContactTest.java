/*
 * Each test first opens the contact section and waits until its form exists. fill() types the four
 * fields in a fixed order and submits. click() taps a button and pops the intent that the tap
 * started. The tests check what the CMS server recorded and which toast appeared.
 */
package garbedor.golfapp.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.cms.CmsStubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private CmsStubServer cms;
    private MainActivity activity;

    @Before
    public void openContact() {
        cms = TestSupport.startCms();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.openItem(activity, R.id.menu_contact);
        // The form appears only after the section's fragment is attached, so its submit button is
        // polled for.
        TestSupport.waitFor(() -> activity.findViewById(R.id.submit_button) != null);
    }

    private void fill(String name, String email, String phone, String message) {
        // Ids and values are paired by index, so the two arrays must stay in the same order.
        int[] ids = {R.id.name_field, R.id.email_field, R.id.phone_field, R.id.message_field};
        String[] values = {name, email, phone, message};
        for (int i = 0; i < ids.length; i++)
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        activity.findViewById(R.id.submit_button).performClick();
    }

    private Intent click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns null if the tap started nothing, so a following assertion fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFormReachesTheClubAndTheButtonsCallBrowseAndMap() {
        fill("Sam Putt", "sam@golfclub.test", "0601020304", "Is the course open on Monday?");
        // The wait polls until the confirmation toast is the latest toast, since the send finishes
        // after the click.
        TestSupport.waitFor(() -> "Thank you, your message has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cms.contactMessages().size());
        Map<String, String> sent = cms.contactMessages().get(0);
        assertEquals("Sam Putt", sent.get("name"));
        assertEquals("sam@golfclub.test", sent.get("email"));
        // The phone field arrives at the server under the key "telephone".
        assertEquals("0601020304", sent.get("telephone"));
        assertEquals("Is the course open on Monday?", sent.get("message"));

        Intent call = click(R.id.phone_button);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.club_phone), call.getDataString());
        assertEquals(activity.getString(R.string.club_website), click(R.id.web_button).getDataString());
        // Only the geo: scheme is checked, not the coordinates.
        assertTrue(click(R.id.map_button).getDataString().startsWith("geo:"));
    }

    @Test
    public void aMissingFieldGetsTheServersMessage() {
        // The phone is empty and the message is a single space; the toast expected names only the
        // message field.
        fill("Sam Putt", "sam@golfclub.test", "", " ");
        TestSupport.waitFor(() -> "The field message is missing".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected form must leave nothing stored on the server.
        assertTrue(cms.contactMessages().isEmpty());
    }
}
