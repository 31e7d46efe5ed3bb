/*
 * Takes one account through its whole life against the CmsStubServer: sign-up, then the contact
 * form and player entry filled from the session, then log-out. After that come a failed and a good
 * log-in, a profile update and password resets. The helpers all act on the one MainActivity field,
 * so each step starts from the state the previous step left, and the steps only make sense in this
 * order.
 */
package garbedor.golfapp.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.api.UserSession;
import garbedor.golfapp.cms.CmsStubServer;
import garbedor.golfapp.scorecard.UsersEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private MainActivity activity;

    /**
     * Opens a drawer section, then waits until a view of that section is inflated, since the
     * fragment is attached asynchronously.
     */
    private void open(int menuId, int viewId) {
        TestSupport.openItem(activity, menuId);
        TestSupport.waitFor(() -> activity.findViewById(viewId) != null);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Only the newest toast is compared, so each expected text has to differ from the toast shown
     * just before it; the texts in this test do.
     */
    private void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Polls until the profile layout's visibility matches shown; true means the logged-in view is
     * visible.
     */
    private void waitForProfile(boolean shown) {
        TestSupport.waitFor(() -> (activity.findViewById(R.id.profile_layout).getVisibility() == View.VISIBLE) == shown);
    }

    @Test
    public void signUpLogOutLogInResetAndUpdateTheProfile() {
        CmsStubServer cms = TestSupport.startCms();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(R.id.menu_account, R.id.login_layout);
        type(R.id.login_email, "sam@golfclub.test");
        type(R.id.login_password, "birdie");
        type(R.id.signup_name, "Sam Putt");
        click(R.id.signup_button);
        // Sign-up logs the user in at once, and the profile shows the name typed into the sign-up
        // field.
        waitForProfile(true);
        assertEquals("Sam Putt", text(R.id.profile_name));

        open(R.id.menu_contact, R.id.name_field);
        assertEquals("Sam Putt", text(R.id.name_field));
        assertEquals("sam@golfclub.test", text(R.id.email_field));
        // The player entry screen prefills its first row with the session user's name.
        UsersEntryActivity players = Robolectric.buildActivity(UsersEntryActivity.class,
                new Intent().putExtra(Constant.SCORING_SYSTEM, 1)).setup().get();
        assertEquals("Sam Putt", ((TextView) players.findViewById(R.id.user_name)).getText().toString());

        open(R.id.menu_account, R.id.profile_layout);
        waitForProfile(true);
        click(R.id.logout_button);
        waitForProfile(false);
        // Logging out clears the session, and a failed log-in with a wrong password leaves it
        // cleared.
        assertNull(UserSession.getSession());
        type(R.id.login_email, "sam@golfclub.test");
        type(R.id.login_password, "bogey");
        click(R.id.login_button);
        waitForToast("Wrong e-mail or password");
        assertNull(UserSession.getSession());
        // The e-mail field keeps its text from the failed attempt, so only the password is typed
        // again.
        type(R.id.login_password, "birdie");
        click(R.id.login_button);
        waitForProfile(true);

        type(R.id.profile_name, "Sam Eagle");
        type(R.id.profile_handicap, "12");
        click(R.id.update_button);
        waitForToast(activity.getString(R.string.account_updated));
        // The update reaches both the server's stored user record and the local session's
        // handicap.
        assertEquals("Sam Eagle", cms.user("sam@golfclub.test").get("name"));
        assertEquals("12", UserSession.getSession().realmGet$handicap());

        click(R.id.logout_button);
        waitForProfile(false);
        type(R.id.login_email, "nobody@golfclub.test");
        // Reset answers an unknown address and a known one differently; the second toast names the
        // address.
        click(R.id.reset_button);
        waitForToast("No account uses this e-mail");
        type(R.id.login_email, "sam@golfclub.test");
        click(R.id.reset_button);
        waitForToast("A new password has been sent to sam@golfclub.test");
    }
}
