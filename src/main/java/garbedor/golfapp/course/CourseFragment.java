/*
 * Shows one hole of a golf course: its number, par, stroke index, a row of tee-marker buttons and
 * the picture of the selected marker. User input (arrows, the four action buttons, marker buttons)
 * goes to a CoursePresenter created in onCreateView, and the public update methods here redraw the
 * view. The course comes either as a parcelable CourseInfo argument or, when that argument is
 * absent, from presenter.retrieveCourse() in onViewCreated. State shared across calls: the current
 * Course, the marker buttons built for it, the selected button and the mArrowsEnabled lock.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.StringUtils;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.CourseMarker;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CourseFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key for the optional CourseInfo; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_COURSE_INFO = "_course_info";


    @BindView(R.id.distance_to_hole_container) DistanceToHoleView mDistanceToHoleView;
    @BindView(R.id.hole_number) TextView mHoleNumberTextView;
    @BindView(R.id.par_count) TextView mParCountTextView;
    @BindView(R.id.stroke_index_count) TextView mStrokeIndex;
    @BindView(R.id.left_arrow) ImageButton mLeftArrow;
    @BindView(R.id.right_arrow) ImageButton mRightArrow;
    @BindView(R.id.coursemarker_container) LinearLayout mCourseMarkerContainer;
    @BindView(R.id.course_picture)ImageView mCourseImgView;
    @BindView(R.id.pro_tips_btn) Button mProTipsButton;
    @BindView(R.id.flyover_btn) Button mFlyoversButton;
    @BindView(R.id.hole_location_btn) Button mHoleLocButton;
    @BindView(R.id.scorecard_btn) Button mScorecardButton;
    private CoursePresenter mPresenter;

    private Course mCourse;
    /**
     * The button last selected through updateMarkerSelection; it is unchecked before the next
     * selection is recorded.
     */
    private RadioButton mSelectedCourseMarkerButton;
    private ArrayList<RadioButton> mCourseMarkerButtons;
    private CourseMarker mCourseMarker;
    private CourseInfo mCourseInfo;
    /**
     * Once false, setLeftArrowEnabled and setRightArrowEnabled ignore every call, so the arrows
     * stay disabled for the fragment's lifetime.
     */
    private boolean mArrowsEnabled = true;

    public CourseFragment() {
    }

    /**
     * With a null courseInfo no arguments Bundle is set, and the fragment later asks the presenter
     * to fetch the course itself.
     */
    public static CourseFragment newInstance(@Nullable CourseInfo courseInfo) {
        CourseFragment courseFragment = new CourseFragment();
        if (courseInfo != null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable(ARG_COURSE_INFO, courseInfo);
            courseFragment.setArguments(arguments);
        }
        return courseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.courseGuide();

        if (getArguments() != null && getArguments().containsKey(ARG_COURSE_INFO)) {
            mCourseInfo = getArguments().getParcelable(ARG_COURSE_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.course_fragment, container, false);
        ButterKnife.bind(this, v);

        if (mCourseInfo != null) {
            // Each branch calls a different presenter constructor, so a passed CourseInfo decides
            // which one is used.
            mPresenter = new CoursePresenter(this, mCourseInfo);
        } else {
            mPresenter = new CoursePresenter(this);
        }

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
        mProTipsButton.setOnClickListener(this);
        mFlyoversButton.setOnClickListener(this);
        mHoleLocButton.setOnClickListener(this);
        mScorecardButton.setOnClickListener(this);

        // A HOLE_INDEX argument pins the fragment to one hole: the presenter jumps to it and the
        // arrows are locked off.
        if (getArguments() != null && getArguments().containsKey(Constant.HOLE_INDEX)) {
            int holeIndex = getArguments().getInt(Constant.HOLE_INDEX);
            mPresenter.setCurrentHoleIndex(holeIndex);

            //disable arrows
            setLeftArrowEnabled(false);
            setRightArrowEnabled(false);
            // The flag must be cleared after the two setter calls; clearing it first would make
            // both setters skip their work and leave the arrows enabled.
            mArrowsEnabled = false;
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a CourseInfo there is nothing to draw yet, so the course is requested here,
        // after the views are bound.
        if (mCourseInfo == null) {
            mPresenter.retrieveCourse();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof MainActivity) {
            ActionBar mainActivityActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mainActivityActionBar != null) {
                mainActivityActionBar.setTitle(R.string.course);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Restores the plural title only when the multi-course resource flag is true; otherwise
        // the title set in onAttach stays.
        if (getActivity() instanceof MainActivity) {
            ActionBar mainActivityActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mainActivityActionBar != null && getResources().getBoolean(R.bool.isMultiCourseEnabled)) {
                mainActivityActionBar.setTitle(getResources().getString(R.string.courses));
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing the menu removes every item contributed by the activity while this fragment is
        // shown.
        menu.clear();
    }

    public void updateHoleInfos(int hole_number, int holeParValue, MaleAndFemaleValue strokeIndex) {
        mHoleNumberTextView.setText(String.format(getString(R.string.hole_index), String.valueOf(hole_number)));
        mParCountTextView.setText(String.format(getString(R.string.par_count), String.valueOf(holeParValue)));

        // Male and female values are joined by a slash with the female one bold and red, e.g. male
        // 5 and female 7 become "Stroke index 5/7" with 7 highlighted.
        String sourceString = "Stroke index "
                + strokeIndex.realmGet$male()
                + "/<b><font color=#c8280c>"
                + strokeIndex.realmGet$female()
                + "</b></font>";

        mStrokeIndex.setText((Html.fromHtml(sourceString)));
    }

    /**
     * courseMarkerIndex must be below the number of marker buttons built, or updateMarkerSelection
     * throws when it looks the button up.
     */
    public void updateView(Course course, int courseMarkerIndex, boolean picFade) {
        boolean holeChanged = false;

        // A first call or a course with a different id counts as a change: its pictures are
        // prefetched and the marker buttons are rebuilt, while a call for the same course only
        // changes the selection and picture.
        if (mCourse == null || mCourse.realmGet$id() != course.realmGet$id()) {
            holeChanged = true;
            preloadPics(course);
        }

        mCourse = course;
        // Must be set before updateMarkersLabelsAndBackground, which reads the marker list from
        // mCourse.
        mCourseMarker = course.realmGet$markerList().get(courseMarkerIndex);

        if (holeChanged) {
            updateMarkersLabelsAndBackground();
        }

        updateMarkerSelection(courseMarkerIndex);

        // A marker without an image URL leaves the previous picture in place.
        if (!StringUtils.isNull(mCourseMarker.realmGet$imageURL())) {
            if (picFade) {
                Picasso.with(mCourseImgView.getContext())
                        .load(mCourseMarker.realmGet$imageURL())
                        .into(mCourseImgView, new Callback() {
                            @Override
                            public void onSuccess() {
                                // On each successful load the picture fades in over 100 ms; on
                                // failure nothing happens and the old image stays.
                                Animation fadeIn = new AlphaAnimation(0, 1);
                                fadeIn.setInterpolator(new AccelerateInterpolator());
                                fadeIn.setDuration(100);
                                mCourseImgView.startAnimation(fadeIn);

                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                // noFade makes Picasso show the new picture at once, without its default fade.
                Picasso.with(mCourseImgView.getContext())
                        .load(mCourseMarker.realmGet$imageURL())
                        .noFade()
                        .into(mCourseImgView);
            }
        }
    }

    public void setLeftArrowEnabled(boolean value) {
        // Ignored once mArrowsEnabled is false, so a locked arrow cannot be re-enabled.
        if (mArrowsEnabled) {
            mLeftArrow.setEnabled(value);
        }
    }

    public void setRightArrowEnabled(boolean value) {
        if (mArrowsEnabled) {
            mRightArrow.setEnabled(value);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound buttons; a click on any other view does
        // nothing.
        if (v.equals(mLeftArrow)) {
            mPresenter.leftArrowClicked();
        } else if (v.equals(mRightArrow)) {
            mPresenter.rightArrowClicked();
        } else if (v.equals(mProTipsButton)) {
            mPresenter.proTipsButtonClicked();
        } else if (v.equals(mFlyoversButton)) {
            mPresenter.flyoverButtonClicked();
        } else if (v.equals(mHoleLocButton)) {
            mPresenter.holeLocButtonClicked();
        } else if (v.equals(mScorecardButton)) {
            mPresenter.scorecardButtonClicked();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs on both checking and unchecking, and passes the button's tag (its marker index, set
        // in createMarkerButton) either way.
        Integer tagValue = (Integer) compoundButton.getTag();
        mPresenter.courseMarkerClicked(tagValue);
    }

    private void preloadPics(Course course) {
        Log.e("a", "preloadPics");
        // The loop starts at index 1, so the first marker's image is not prefetched here; fetch()
        // only fills Picasso's cache with no target view.
        for (int i = 1; i < course.realmGet$markerList().size(); i++) {
            if (StringUtils.isSet(course.realmGet$markerList().get(i).realmGet$imageURL())) {
                Picasso.with(mCourseImgView.getContext())
                        .load(course.realmGet$markerList().get(i).realmGet$imageURL())
                        .fetch();
            }
        }
    }

    private void updateMarkersLabelsAndBackground() {
        // A positive resource value caps the button count and zero or less shows all markers, e.g.
        // a cap of 3 with 5 markers gives 3 buttons, a cap of 0 gives 5.
        int numberOfMarkersToShow = getContext().getResources().getInteger(R.integer.maximum_marker_count);
        if (numberOfMarkersToShow > 0) {
            numberOfMarkersToShow = Math.min(
                    numberOfMarkersToShow,
                    mCourse.realmGet$markerList().size());
        } else {
            numberOfMarkersToShow = mCourse.realmGet$markerList().size();
        }

        //if reloading a new hole, we need to replace the existing marker buttons
        if (mCourseMarkerButtons != null) {
            // Old buttons are removed from the container, so a new course replaces its row rather
            // than adding to it.
            mCourseMarkerButtons.clear();
            mCourseMarkerContainer.removeAllViews();
        }

        mCourseMarkerButtons = new ArrayList<>();
        // Button i is built from marker i, so a button's tag equals its index in both the list and
        // the container.
        for (int index = 0; index < numberOfMarkersToShow; index++) {
            RadioButton markerButton = createMarkerButton(
                    mCourse.realmGet$markerList().get(index), index);
            mCourseMarkerButtons.add(markerButton);
            mCourseMarkerContainer.addView(markerButton);
        }
    }

    private Drawable getBackgroundDrawable(String colorName) {
        // The 2 dp stroke is converted to pixels and later cut to an int, e.g. 4 px at density
        // 2.0.
        float strokeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());
        StateListDrawable drawable = null;
        // colorName is read as hex digits after a '#', e.g. "ff0000"; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        int color = Color.parseColor("#" + colorName);
        try {
            // mutate() gives this button its own state, so recolouring it leaves the other
            // buttons built from the same resource as they are.
            drawable = (StateListDrawable) ContextCompat
                    .getDrawable(getContext(), R.drawable.roundstroke_white_background_selector).mutate();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        // When the resource is missing, drawable stays null and the button gets no background.
        if (drawable != null) {
            DrawableContainer.DrawableContainerState drawableContainerState =
                    (DrawableContainer.DrawableContainerState) drawable.getConstantState();

            if (drawableContainerState != null) {
                // Every state of the selector is cast to GradientDrawable and given the same
                // stroke, so the marker colour shows in all states.
                for (Drawable child : drawableContainerState.getChildren()) {
                    GradientDrawable gradientDrawable = (GradientDrawable) child;
                    if (gradientDrawable != null) {
                        gradientDrawable.setStroke((int) strokeSize, color);
                    }
                }
            }
        }

        return drawable;
    }

    private void updateMarkerSelection(int selectedMarkerIndex) {
        if (mSelectedCourseMarkerButton != null) {
            mSelectedCourseMarkerButton.setChecked(false);
        }
        // Only records the new button; this method does not check it.
        mSelectedCourseMarkerButton = mCourseMarkerButtons.get(selectedMarkerIndex);
    }

    @SuppressWarnings("deprecation")
    private RadioButton createMarkerButton(CourseMarker marker, Integer markerNumber) {
        int height = getResources().getDimensionPixelSize(R.dimen.button_normal_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.course_marker_button_padding);
        int margin = getResources().getDimensionPixelSize(R.dimen.course_marker_button_margin);

        // Width 0 with weight 1 makes each marker button take an equal share of the container's
        // width.
        LinearLayout.LayoutParams markerButtonLayoutParams = new LinearLayout.LayoutParams(0, height);
        markerButtonLayoutParams.setMargins(margin, margin, margin, margin);
        markerButtonLayoutParams.weight = 1f;

        RadioButton markerButton = new RadioButton(getContext());
        // Removing the button drawable hides the radio circle, leaving the coloured background as
        // the only visual.
        markerButton.setButtonDrawable(null);
        markerButton.setBackground(getBackgroundDrawable(marker.realmGet$colorName()));
        markerButton.setGravity(Gravity.CENTER);
        // The tag is the marker index that onCheckedChanged passes to the presenter.
        markerButton.setTag(markerNumber);
        markerButton.setText(marker.realmGet$label());
        markerButton.setPadding(padding, padding, padding, padding);
        markerButton.setLayoutParams(markerButtonLayoutParams);
        markerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // Registered last, after text and background are set.
        markerButton.setOnCheckedChangeListener(this);
        return markerButton;
    }

    public boolean isDistanceFromHoleVisible() {
        return mDistanceToHoleView.getVisibility() == View.VISIBLE;
    }

    public void showDistanceFromHole() {
        // show() runs only when the view reports it is not visible already.
        if (!mDistanceToHoleView.isVisible()) {
            mDistanceToHoleView.show();
        }
    }

    public void updateDistanceFromHole(float distance) {
        mDistanceToHoleView.updateDistance(distance);
    }

    public void hideDistanceFromHole() {
        mDistanceToHoleView.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
