/*
 * Tracks where the user is in a course (the list of holes, the current hole index and the selected
 * marker) and turns CourseFragment's button events into view updates. The holes come either from
 * CourseModel, through courseRetrieved or courseRetrieveFailed, or straight from a CourseInfo
 * given to the second constructor. Every hole-based method needs mHoles to be set first.
 * updateHole is where a hole, the arrows and, while it is shown, the distance are redrawn. The
 * presenter is also the location listener for that distance, and it unregisters itself once the
 * fragment is gone.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.VideoPlayerActivity;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.widget.LoaderFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Walks the holes of a course for CourseFragment: hole index, selected marker, and the actions of
 * its buttons.
 */
public class CoursePresenter implements LocationListener {

    private CourseFragment mView;
    private CourseModel mModel;
    /**
     * Only the two-argument constructor sets this; otherwise it stays null and is handed on as
     * such by scorecardButtonClicked.
     */
    private CourseInfo mCourseInfo;
    private List<Course> mHoles;
    /**
     * Zero-based, while the view shows it plus one, so index 0 is displayed as hole 1.
     */
    private int mHoleIndex = 0;
    /**
     * Not reset when the hole changes, so moving to another hole keeps the same marker selected.
     */
    private int mMarkerIndex = 0;
    private LocationManager mLocationManager;

    public CoursePresenter(CourseFragment courseFragment) {
        mView = courseFragment;
        mModel = new CourseModel(this);
        // Kept, so that updates can still be stopped once the fragment has left its activity.
        mLocationManager = (LocationManager) courseFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    public CoursePresenter(CourseFragment courseFragment, CourseInfo courseInfo) {
        this(courseFragment);
        mCourseInfo = courseInfo;
        // courseRetrieved keeps the holes only if the fragment is already added.
        courseRetrieved(courseInfo.realmGet$holes());
    }

    public void retrieveCourse() {
        mModel.retrieveCourse(false);
    }

    void courseRetrieved(List<Course> holes) {
        // A callback arriving after the fragment left has no view to update.
        if (!mView.isAdded()) return;
        mHoles = holes;
        updateHole(false);
    }

    void courseRetrieveFailed(String errorMessage) {
        if (!mView.isAdded()) return;
        showDialog(mView.getString(R.string.error), errorMessage);
    }

    /**
     * A fixed hole (from a scorecard game) is shown once the holes are loaded.
     */
    public void setCurrentHoleIndex(int holeIndex) {
        mHoleIndex = holeIndex;
    }

    public void leftArrowClicked() {
        // No bound check is made here, because updateHole disables the left arrow at index 0 and
        // the right arrow at the last hole.
        mHoleIndex--;
        updateHole(true);
    }

    public void rightArrowClicked() {
        mHoleIndex++;
        updateHole(true);
    }

    /**
     * Unchecking the previous button reports its index too, from inside updateView; that index is
     * still the current one, so it is skipped.
     */
    public void courseMarkerClicked(int markerIndex) {
        if (markerIndex == mMarkerIndex) return;
        // The view is updated before mMarkerIndex changes. While updateView reports the old button
        // unchecking, mMarkerIndex still equals that old index, so the early return above skips
        // it.
        mView.updateView(mHoles.get(mHoleIndex), markerIndex, true);
        mMarkerIndex = markerIndex;
    }

    public void proTipsButtonClicked() {
        // The tips are HTML, turned into styled text for the dialog's message.
        showDialog(mView.getString(R.string.course_pro_tips), Html.fromHtml(mHoles.get(mHoleIndex).realmGet$tips()));
    }

    /**
     * The video is kept in the external cache under the name guessed from its URL, where the
     * scorecard game's flyover also looks for it; it is downloaded only when not there yet.
     */
    public void flyoverButtonClicked() {
        final String url = mHoles.get(mHoleIndex).realmGet$videoURL();
        // The file name depends on the URL alone, so the same video always maps to the same cached
        // file and the exists check finds earlier downloads.
        final File file = new File(mView.getActivity().getExternalCacheDir(), URLUtil.guessFileName(url, null, null));
        if (file.exists()) {
            playVideo(file);
            return;
        }
        LoaderFragment.show(mView);
        // The handler is created here on the main looper, so the worker thread can post its result
        // back to the UI thread where the fragment and dialogs may be touched.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloaded = false;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            // Copies in 8 KB chunks until read signals the end of the stream.
                            for (int count; (count = in.read(buffer)) > 0; ) out.write(buffer, 0, count);
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // Reached only after both streams closed without error, so a failing close
                    // also counts as a failed download.
                    downloaded = true;
                } catch (IOException e) {
                    // A partial file is removed; otherwise the exists check would later play it as
                    // if it were complete.
                    file.delete();
                }
                final boolean success = downloaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed first, whatever state the fragment is in by now.
                        LoaderFragment.dismiss(mView);
                        if (!mView.isAdded()) return;
                        if (success) {
                            playVideo(file);
                        } else {
                            showDialog(mView.getString(R.string.error), mView.getString(R.string.course_flyover_failed));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * While shown, the distance follows the device's location; hiding it stops the updates.
     */
    public void holeLocButtonClicked() {
        // A visible distance is hidden and its location updates are stopped.
        if (mView.isDistanceFromHoleVisible()) {
            mLocationManager.removeUpdates(this);
            mView.hideDistanceFromHole();
        } else if (ContextCompat.checkSelfPermission(mView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this tap only asks for it and the distance stays hidden.
            mView.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            mView.showDistanceFromHole();
            // A minimum time and distance of 0 ask for every GPS fix.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            // The last known fix fills in the distance at once instead of waiting for the next
            // one.
            Location lastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLocation != null) {
                onLocationChanged(lastLocation);
            }
        }
    }

    /**
     * In CourseActivity (opened from a scorecard game) this goes back to the game.
     */
    public void scorecardButtonClicked() {
        // On the main screen the scorecard fragment is shown for mCourseInfo. In any other
        // activity, finishing it returns to the screen below.
        if (mView.getActivity() instanceof MainActivity) {
            ((MainActivity) mView.getActivity()).showScoreCardFragment(mCourseInfo);
        } else {
            mView.getActivity().finish();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates can outlive the fragment, so the first one after it leaves unregisters the
        // listener through the LocationManager kept in the constructor.
        if (!mView.isAdded()) {
            mLocationManager.removeUpdates(this);
            return;
        }
        Course hole = mHoles.get(mHoleIndex);
        // distanceBetween writes the distance in metres into results[0]; a one-element array skips
        // the bearings.
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                hole.realmGet$position().realmGet$lat(), hole.realmGet$position().realmGet$lng(), results);
        mView.updateDistanceFromHole(results[0]);
    }

    /**
     * Left empty because only location changes matter here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void updateHole(boolean picFade) {
        Course hole = mHoles.get(mHoleIndex);
        // Shows the hole number as index plus one, with the male par.
        mView.updateHoleInfos(mHoleIndex + 1, hole.realmGet$par().realmGet$male(), hole.realmGet$strokeIndex());
        mView.updateView(hole, mMarkerIndex, picFade);
        // For example, with 18 holes, index 0 disables the left arrow and index 17 disables the
        // right one, since 17 < 17 is false.
        mView.setLeftArrowEnabled(mHoleIndex > 0);
        mView.setRightArrowEnabled(mHoleIndex < mHoles.size() - 1);
        // The distance is recomputed for the new hole only while it is shown; when hidden, no
        // location is read.
        Location lastLocation = mView.isDistanceFromHoleVisible()
                ? mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (lastLocation != null) {
            onLocationChanged(lastLocation);
        }
    }

    private void playVideo(File file) {
        Intent videoIntent = new Intent(mView.getContext(), VideoPlayerActivity.class);
        // The player receives the local file path, not the URL.
        videoIntent.putExtra(Constant.VIDEO_PATH, file.getPath());
        mView.startActivity(videoIntent);
    }

    private void showDialog(String title, CharSequence message) {
        // The themed context applies R.style.AlertDialog to the dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
