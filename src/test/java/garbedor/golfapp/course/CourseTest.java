/*
 * Each test starts the CMS server and opens the course guide through openCourseGuide, which waits
 * until "Hole 1" is shown. Several helpers read the screen: text() reads a label, pictureColor()
 * samples the loaded hole picture, and strokeColor() renders a marker button's background to
 * sample its border. The tests drive markers, the arrows, location updates and the course list,
 * and each time check labels, colours, started intents and the fragment in content_main.
 */
package garbedor.golfapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.VideoPlayerActivity;
import garbedor.golfapp.course.selection.CourseSelectionFragment;
import garbedor.golfapp.scorecard.ScoreCardFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The course guide, run as a user would against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseTest {

    @Before
    public void setUp() {
        TestSupport.startCms();
    }

    /**
     * Returns only after the first hole's number is shown, so callers can read the hole labels
     * directly.
     */
    private static MainActivity openCourseGuide() {
        MainActivity activity = TestSupport.startMain(null);
        TestSupport.openItem(activity, R.id.menu_course);
        TestSupport.waitFor(() -> "Hole 1".equals(text(activity, R.id.hole_number)));
        return activity;
    }

    /**
     * Returns null when the view is not in the tree yet, so a waitFor condition can poll before
     * the layout exists.
     */
    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * getCurrent() unwraps state or level-list drawables to the bitmap shown. The test expects the
     * pixel at (8, 8) to carry the marker's colour.
     */
    private static int pictureColor(ImageView picture) {
        return ((BitmapDrawable) picture.getDrawable().getCurrent()).getBitmap().getPixel(8, 8);
    }

    /**
     * The pixel (20, 0) is the middle of the top edge, where a border stroke is drawn, not the
     * fill.
     */
    private static int strokeColor(View markerButton) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Drawable background = markerButton.getBackground().getCurrent();
        background.setBounds(0, 0, 40, 40);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 0);
    }

    private static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theCourseGuideShowsAHoleWithItsMarkersTipsFlyoverAndScorecard() throws Exception {
        MainActivity activity = openCourseGuide();
        assertEquals("Course guide", activity.getSupportActionBar().getTitle());
        assertEquals("Par 4", text(activity, R.id.par_count));
        assertEquals("Stroke index 7/5", text(activity, R.id.stroke_index_count));
        LinearLayout markers = activity.findViewById(R.id.coursemarker_container);
        // Three markers are expected for the first hole, and their stroke colours must follow the
        // order of markerColors.
        assertEquals(3, markers.getChildCount());
        assertEquals("Yellow", ((TextView) markers.getChildAt(1)).getText().toString());
        String[] markerColors = {"#F5F5F5", "#FFC107", "#E53935"};
        for (int i = 0; i < 3; i++) assertEquals(Color.parseColor(markerColors[i]), strokeColor(markers.getChildAt(i)));

        ImageView picture = activity.findViewById(R.id.course_picture);
        // The picture loads asynchronously, so it is polled for before its colour is sampled.
        TestSupport.waitFor(() -> picture.getDrawable() != null);
        assertEquals(Color.parseColor(markerColors[0]), pictureColor(picture));
        for (int i = 1; i < 3; i++) {
            // Compared by identity, so the wait ends only when the marker click has installed a
            // new drawable.
            Drawable before = picture.getDrawable();
            markers.getChildAt(i).performClick();
            TestSupport.waitFor(() -> picture.getDrawable() != before);
            assertEquals(Color.parseColor(markerColors[i]), pictureColor(picture));
        }

        activity.findViewById(R.id.pro_tips_btn).performClick();
        // getLatestDialog returns the most recently shown dialog, here the pro tips.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tips.findViewById(android.R.id.message)).getText().toString().startsWith("Aim at the oak"));
        tips.dismiss();

        activity.findViewById(R.id.flyover_btn).performClick();
        // The video activity is started after the click returns, so the test polls with peek and
        // then pops the intent.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        File file = new File(video.getStringExtra(Constant.VIDEO_PATH));
        assertEquals(new File(activity.getExternalCacheDir(), "flyover.mp4"), file);
        // The file must be complete in the external cache, 32 bytes, before the player opens it.
        assertEquals(32, file.length());
        VideoView videoView = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get().findViewById(R.id.video_view);
        assertEquals(file.getPath(), shadowOf(videoView).getVideoPath());
        // START means the player called start() on the VideoView with that path.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        activity.findViewById(R.id.scorecard_btn).performClick();
        // The scorecard replace is committed asynchronously, so it is applied before the check.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ScoreCardFragment);
    }

    @Test
    public void theArrowsStopAtTheEndsAndAreLockedForAScorecardGamesHole() {
        MainActivity activity = openCourseGuide();
        View left = activity.findViewById(R.id.left_arrow), right = activity.findViewById(R.id.right_arrow);
        // On hole 1 the left arrow is disabled and the right one enabled.
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());
        right.performClick();
        assertEquals("Par 5", text(activity, R.id.par_count));
        assertTrue(left.isEnabled());
        // One click reached hole 2; this loop clicks 16 more times (3 to 18), so it ends on hole
        // 18, the last, where right disables.
        for (int hole = 3; hole <= 18; hole++) right.performClick();
        assertEquals("Hole 18", text(activity, R.id.hole_number));
        assertEquals("Stroke index 14/12", text(activity, R.id.stroke_index_count));
        assertFalse(right.isEnabled());
        assertTrue(left.isEnabled());

        // Recreated, as on a rotation, the game's hole is shown by one course fragment.
        CourseActivity game = Robolectric.buildActivity(CourseActivity.class,
                new Intent(activity, CourseActivity.class).putExtra(Constant.HOLE_INDEX, 4)).setup().recreate().get();
        // HOLE_INDEX 4 shows "Hole 5", so the index counts from zero. After recreation there must
        // still be a single fragment, not the restored one plus a new one.
        assertEquals(1, game.getSupportFragmentManager().getFragments().size());
        TestSupport.waitFor(() -> "Hole 5".equals(text(game, R.id.hole_number)));
        // For a scorecard game's hole, both arrows stay disabled so the hole cannot change.
        assertFalse(game.findViewById(R.id.left_arrow).isEnabled());
        assertFalse(game.findViewById(R.id.right_arrow).isEnabled());
    }

    @Test
    public void holeLocationShowsTheDistanceToTheHoleWhileTheDeviceMoves() {
        MainActivity activity = openCourseGuide();
        View holeLocation = activity.findViewById(R.id.hole_location_btn);
        View distanceView = activity.findViewById(R.id.distance_to_hole_container);
        holeLocation.performClick();
        // Without the permission, the first tap only requests ACCESS_FINE_LOCATION and leaves the
        // distance hidden.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, distanceView.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The location is simulated before the tap, so a fix already exists when the feature turns
        // on.
        shadowOf(locationManager).simulateLocation(at(48.8411, 2.2490));
        holeLocation.performClick();
        assertEquals(View.VISIBLE, distanceView.getVisibility());
        assertEquals("100 m to the hole", text(activity, R.id.distance_to_hole));
        // Moving 0.00045° in latitude is about 50 m (0.00045 × ~111 km), which matches the drop
        // from 100 m to 50 m.
        shadowOf(locationManager).simulateLocation(at(48.84155, 2.2490));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("50 m to the hole", text(activity, R.id.distance_to_hole));
        activity.findViewById(R.id.right_arrow).performClick();
        // Changing hole recomputes the distance from the same position for the new hole.
        assertEquals("194 m to the hole", text(activity, R.id.distance_to_hole));

        // A second tap turns the feature off and hides the distance.
        holeLocation.performClick();
        assertEquals(View.GONE, distanceView.getVisibility());
        shadowOf(locationManager).simulateLocation(at(48.8411, 2.2490));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After switching off, moving back leaves the old text, so location updates no longer
        // change it.
        assertEquals("194 m to the hole", text(activity, R.id.distance_to_hole));
    }

    @Test
    public void pickingACourseFromTheListShowsItsHoles() {
        MainActivity activity = openCourseGuide();
        // commitNow applies the replace at once, so course_list can be looked up on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new CourseSelectionFragment()).commitNow();
        ListView list = activity.findViewById(R.id.course_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // populateItems lays out the rows, so getChildAt returns real row views.
        shadowOf(list).populateItems();
        assertEquals("Woodland", ((TextView) list.getChildAt(1).findViewById(R.id.course_name)).getText().toString());

        // Position 1 is the second course, whose name was checked above.
        shadowOf(list).performItemClick(1);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof CourseFragment);
        Fragment course = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals("Stroke index 3/2", text(activity, R.id.stroke_index_count));
        // The picked course has its own stroke index and two markers, unlike the three of the
        // first course.
        assertEquals(2, ((LinearLayout) course.getView().findViewById(R.id.coursemarker_container)).getChildCount());
    }
}
