/*
 * Plays the scorecard feature through its screens on Robolectric. It covers a Stableford game that
 * is left and resumed, and a tournament whose players are registered and whose hole scores are
 * uploaded. It also covers the player counter of a team-less tournament, and a saved match play
 * result with its ranking, per-hole detail and PDF. Each test gets a fresh CMS server and
 * MainActivity from the field initializers. The helpers pass intents between Robolectric
 * activities: launched builds the activity an intent asked for, returnResult feeds the finished
 * activity's result back to its caller, and clickDialog presses a button on the newest alert
 * dialog.
 */
package garbedor.golfapp.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.SharedPrefHelper;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.cms.CmsStubServer;
import garbedor.golfapp.course.CourseFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A game, a tournament, the saved results and their PDF, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardTest {

    /**
     * Field initializers run for each test in declaration order, so the server is up before
     * MainActivity is created and starts loading from it.
     */
    private final CmsStubServer cms = TestSupport.startCms();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Course holes reach Realm asynchronously. Showing the scorecard before any are stored would
     * leave it without holes to play.
     */
    private Fragment scorecard() {
        TestSupport.waitFor(() -> !RealmHelper.loadElementList(Course.class).isEmpty());
        activity.showScoreCardFragment(null);
        return current();
    }

    /**
     * Pending transactions are executed first, so the fragment returned is the one just requested
     * and not the previous one.
     */
    private Fragment current() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private static <T extends Activity> T launched(Activity from, Class<T> type) {
        // Peeking leaves the intent queued, so returnResult can still take it later with
        // getNextStartedActivity.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        // The result is delivered against the intent the caller started, which is how Robolectric
        // routes it to that caller's onActivityResult.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void clickDialog(int button) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static void plus(View counter, int times) {
        for (int i = 0; i < times; i++) counter.findViewById(R.id.plus).performClick();
    }

    /**
     * The pager is first moved to the player's page, and all pages are awaited. Only then does
     * instantiateItem return the attached page fragment whose view holds the plus button.
     */
    private static void strokes(ViewPager pager, int player, int count) {
        pager.setCurrentItem(player);
        TestSupport.waitFor(() -> pager.getChildCount() == pager.getAdapter().getCount());
        plus(((Fragment) pager.getAdapter().instantiateItem(pager, player)).getView(), count);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the view is absent, so the hole label can be polled before the
        // scorecard screen is shown.
        return view == null ? null : view.getText().toString();
    }

    private static View row(Activity entry, int row) {
        return ((ViewGroup) entry.findViewById(R.id.user_rows_container)).getChildAt(row);
    }

    private static void name(Activity entry, int row, String name) {
        ((EditText) row(entry, row).findViewById(R.id.user_name)).setText(name);
    }

    /** Adds Bob after the first player, gives the first a handicap and starts the game. */
    private void startGame(UsersEntryActivity entry, int firstHandicap) {
        // One press takes the player count from one to two, adding the second row that is then
        // named Bob.
        plus(entry.findViewById(R.id.counter), 1);
        name(entry, 1, "Bob");
        entry.findViewById(R.id.add_handicap_btn).performClick();
        HandicapEntryActivity handicaps = launched(entry, HandicapEntryActivity.class);
        // Each press on the first handicap row's plus button adds one. The later point totals
        // assume the value starts at zero, so firstHandicap presses give that handicap.
        plus(((ListView) handicaps.findViewById(R.id.handicap_list)).getChildAt(0), firstHandicap);
        handicaps.findViewById(R.id.start_scorecard_btn).performClick();
        TestSupport.waitFor(handicaps::isFinishing);
        // Results travel back in launch order. The handicap screen answers the entry screen, which
        // has finished and answers MainActivity. Only then is hole 1 shown.
        returnResult(entry, handicaps);
        returnResult(activity, entry);
        TestSupport.waitFor(() -> "Hole 1".equals(text(activity, R.id.hole_number)));
    }

    @Test
    public void stablefordGameIsResumedSubmittedWithAHoleAtZeroAndSaved() {
        scorecard().getView().findViewById(R.id.stableford_button).performClick();
        UsersEntryActivity entry = launched(activity, UsersEntryActivity.class);
        name(entry, 0, "Ann");
        ((Spinner) row(entry, 0).findViewById(R.id.gender_spinner)).setSelection(1);
        startGame(entry, 18);

        // Ann (female, handicap 18) plays one over her par, Bob (male, 0) one over his and not the 18th.
        List<Course> holes = RealmHelper.loadElementList(Course.class);
        for (int hole = 0; hole < 18; hole++) {
            // After five holes the game is left for the club section and the scorecard is
            // reopened. The positive button of the dialog that then appears resumes the game at
            // hole 6, where it was left.
            if (hole == 5) {
                TestSupport.openItem(activity, R.id.menu_club);
                scorecard();
                clickDialog(DialogInterface.BUTTON_POSITIVE);
                TestSupport.waitFor(() -> "Hole 6".equals(text(activity, R.id.hole_number)));
            }
            ViewPager pager = activity.findViewById(R.id.pager);
            // Handicap 18 gives Ann one stroke on every hole. Women's par plus one is then her
            // adjusted par, worth 2 points a hole, 36 in all.
            strokes(pager, 0, holes.get(hole).par.female + 1);
            // Bob, with handicap 0, scores par plus one on holes 1 to 17 for 1 point each, 17 in
            // all. Hole 18 stays at zero strokes, which later brings up the zero-score warning.
            if (hole < 17) {
                strokes(pager, 1, holes.get(hole).par.male + 1);
                activity.findViewById(R.id.right_arrow).performClick();
            }
        }
        // The first dialog confirms the submit. The second, identified by its title, warns about
        // holes at zero, and its positive button submits anyway.
        shadowOf(activity).clickMenuItem(R.id.submit);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.scorecard_submit_with_zero_scores_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(current() instanceof SavedScoreCardFragment);
        ExpandableListView list = activity.findViewById(R.id.result_list);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("1. Ann: 36 pts", ((TextView) list.getChildAt(1)).getText());
        assertEquals("2. Bob: 17 pts", ((TextView) list.getChildAt(2)).getText());
        // Once submitted, the in-progress score is no longer stored, so there is nothing left to
        // resume.
        assertNull(SharedPrefHelper.loadScore(activity));
        activity.findViewById(R.id.save_btn).performClick();
        // Confirming the save dialog leaves the results and returns to the course screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current() instanceof CourseFragment);
    }

    @Test
    public void tournamentPlayersAreRegisteredWithTeamAndGenderAndScoresUploaded() throws Exception {
        // A PIN dialog opens first. The player entry screen is only started after the PIN is
        // accepted, which is why the started intent is awaited.
        scorecard().getView().findViewById(R.id.tournament_button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pin_field)).setText("1234");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        UsersEntryActivity entry = launched(activity, UsersEntryActivity.class);
        name(entry, 0, "Ann");
        row(entry, 0).findViewById(R.id.gender_team_tewtView).performClick();
        entry.getSupportFragmentManager().executePendingTransactions();
        // The gender and team choice dialog is found under an empty tag. Item 1 of each spinner
        // gives the female marker and the team shown in the label.
        DialogFragment choice = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("");
        ((Spinner) choice.getDialog().findViewById(R.id.choice_1)).setSelection(1);
        ((Spinner) choice.getDialog().findViewById(R.id.choice_2)).setSelection(1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("(F)Birdies", text(entry, R.id.gender_team_tewtView));
        startGame(entry, 3);
        // Starting the game registers each player with their team on the server, which keeps the
        // names per team id.
        assertEquals(Collections.singletonList("Ann"), cms.teamMembers(52));
        assertEquals(Collections.singletonList("Bob"), cms.teamMembers(49));

        // Hole 4: par 4 and stroke index 1 for men, par 5 and stroke index 3 for women.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.right_arrow).performClick();
        // Each player takes five strokes on hole 4. Moving back one hole is then followed by an
        // upload of the card, which is what the wait below looks for.
        strokes(activity.findViewById(R.id.pager), 0, 5);
        strokes(activity.findViewById(R.id.pager), 1, 5);
        activity.findViewById(R.id.left_arrow).performClick();
        // Hole indexes in the uploaded JSON start at 0, so "hole":3 is the fourth hole. The
        // opening of a non-empty score array picks an upload that carries scores.
        String played = "\"hole\":3,\"score\":[{";
        TestSupport.waitFor(() -> cms.uploadedScores().stream().anyMatch(s -> s.contains(played)));
        // Several uploads can contain this text, so the first match is parsed. Its sheet has one
        // entry per hole, in hole order.
        JSONArray sheet = new JSONObject(cms.uploadedScores().stream().filter(s -> s.contains(played)).findFirst().get())
                .getJSONObject("card").getJSONArray("sheet");
        // Ann, female with handicap 3: adjusted par 6, 5 strokes make 3 points; Bob: par 4, 1 point.
        JSONArray hole4 = sheet.getJSONObject(3).getJSONArray("score");
        assertEquals(3, hole4.getJSONObject(0).getInt("points"));
        assertEquals(1, hole4.getJSONObject(1).getInt("points"));
    }

    @Test
    public void aTournamentWithoutTeamsTakesNoPlayerRowAndItsCounterComesBack() {
        // This tournament has only its type id set, and no player rows are expected for it.
        Tournament tournament = new Tournament();
        tournament.typeId = 1;
        UsersEntryActivity entry = Robolectric.buildActivity(UsersEntryActivity.class,
                new Intent(activity, UsersEntryActivity.class).putExtra(Constant.TOURNAMENT, tournament)).setup().get();
        View counter = entry.findViewById(R.id.counter);
        // Plus then minus brings the counter back to 1, while the rows container stays empty.
        plus(counter, 1);
        counter.findViewById(R.id.minus).performClick();
        assertEquals("1", ((TextView) counter.findViewById(R.id.count)).getText().toString());
        assertEquals(0, ((ViewGroup) entry.findViewById(R.id.user_rows_container)).getChildCount());
    }

    @Test
    public void savedMatchShowsItsRankingAndPlayerHolesAndGoesByMailAsPdf() throws Exception {
        scorecard();
        // Strokes for two players over 18 holes: Ann takes 5 on every hole, Bob 4.
        int[][] strokes = {new int[18], new int[18]};
        Arrays.fill(strokes[0], 5);
        Arrays.fill(strokes[1], 4);
        GameResult result = new GameResult();
        // Scoring system 3 is displayed as match play in the saved title and in the detail screen.
        result.scoringSystem = 3;
        result.mPlayerList = Arrays.asList(ScoringRulesTest.player("Ann", "female", 3), ScoringRulesTest.player("Bob", "male", 0));
        result.setScoreDetails(strokes);
        // The ranking is computed with MatchPlayCompute on the course loaded from Realm, as a
        // finished game would be, and saved with the per-hole details.
        result.scoreList = MatchPlayCompute.findWinner(RealmHelper.loadHoles(1), result.mPlayerList, Arrays.asList(strokes));
        // The timestamp and course name form the group title asserted after the saved list opens.
        result.date = 1700049600000L;
        result.courseId = 1;
        result.courseName = "Lakeside";
        RealmHelper.saveScoreCard(result);

        shadowOf(activity).clickMenuItem(R.id.see_saved_scorecard);
        SavedScoreCardActivity saved = launched(activity, SavedScoreCardActivity.class);
        ExpandableListView list = saved.findViewById(R.id.result_list);
        list.expandGroup(0);
        // The expanded group shows a title row and then one row per player, three children in all.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Match play - 15.11.2023 - Lakeside", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
        // Ann's 3 strokes (women's stroke index 1 to 3) halve 3 holes; Bob wins the others.
        assertEquals("1. Bob: 15 holes won", ((TextView) list.getChildAt(1)).getText());
        // Child 2 is the second-ranked player, Ann. Clicking it opens her per-hole detail.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        SavedScoreCardDetailActivity detail = launched(saved, SavedScoreCardDetailActivity.class);
        assertEquals("Ann - Match play", detail.getTitle());
        ListAdapter holes = ((ListView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        // Item 1 is the second hole, where Ann took 5 strokes and won nothing.
        assertEquals("Hole 2, par 5, SI 1: 5 strokes, won 0", holes.getItem(1));

        list.getChildAt(0).findViewById(R.id.pdf_btn).performClick();
        // The PDF is produced before the chooser starts, so the chooser intent is awaited. Its
        // EXTRA_INTENT holds the actual send intent.
        TestSupport.waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(saved).peekNextStartedActivity().getAction()));
        Intent send = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Match play - 15.11.2023", send.getStringExtra(Intent.EXTRA_TEXT));
        // The PDF is shared through a content URI. The file itself lies in the external cache
        // directory and must begin with the PDF header bytes.
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", pdf.getScheme());
        assertEquals("scorecard.pdf", pdf.getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(new File(saved.getExternalCacheDir(), "scorecard.pdf").toPath())).startsWith("%PDF"));
    }
}
