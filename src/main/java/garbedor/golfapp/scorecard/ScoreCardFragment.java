/*
 * Shows the game-type picker for a course: four buttons and an options-menu entry each hand off to
 * a ScoreCardPresenter, which starts the matching setup screen or the saved-scorecard list. The
 * course info arrives in the arguments bundle and is read in onCreateView, where the presenter is
 * also built, so onViewCreated can then notify it. While attached the fragment sets the action bar
 * title and puts the course title back on detach. Successful results from the scorecard or
 * tournament setup activities are passed with their extras and the course info to MainActivity to
 * start the game.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.CourseInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ScoreCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the course info parcelable.
     */
    private static final String ARG_COURSE_INFO = "_course_info";

    @BindView(R.id.stableford_button) Button mStablefordButton;
    @BindView(R.id.strokeplay_button) Button mStrokePlayButton;
    @BindView(R.id.matchplay_button) Button mMatchPlayButton;
    @BindView(R.id.tournament_button) Button mTournamentButton;

    private ScoreCardPresenter mPresenter;
    private CourseInfo courseInfo;

    public static ScoreCardFragment newInstance(CourseInfo courseInfo) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_COURSE_INFO, courseInfo);
        ScoreCardFragment fragment = new ScoreCardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.scorecardMatchType();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scorecard_fragment, container, false);
        ButterKnife.bind(this, v);

        // Read here so the presenter built on the next line receives it; a null course info is
        // passed through as is.
        courseInfo = getArguments().getParcelable(ARG_COURSE_INFO);
        mPresenter = new ScoreCardPresenter(this, courseInfo);

        mStablefordButton.setOnClickListener(this);
        mStrokePlayButton.setOnClickListener(this);
        mMatchPlayButton.setOnClickListener(this);
        mTournamentButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.scorecard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the saved-scorecard item to mark it handled; any other item goes to the
        // default handling.
        boolean retVal = true;
        if (item.getItemId() == R.id.see_saved_scorecard) {
            seeSavedScoreCardABButtonClicked();
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having created the presenter before this point.
        mPresenter.viewCreated();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title is set only when the host is MainActivity and it has an action bar.
        if (getActivity() instanceof MainActivity) {
            ActionBar mainActivityActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mainActivityActionBar != null) {
                mainActivityActionBar.setTitle(R.string.scorecard_ab_title);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ActionBar mainActivityActionBar = ((MainActivity) getActivity()).getSupportActionBar();
            if (mainActivityActionBar != null) {
                mainActivityActionBar.setTitle(R.string.course);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same call; data is read without a null check, so a
        // RESULT_OK reply must carry an intent.
        if (requestCode == Constant.SCORECARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).showScoreCardGame(data.getExtras(), courseInfo);
        } else if (requestCode == Constant.TOURNAMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).showScoreCardGame(data.getExtras(), courseInfo);
        }
    }

    public void seeSavedScoreCardABButtonClicked() {
        mPresenter.savedScoreCardBtnClicked();
    }

    @Override
    public void onClick(View v) {
        // 1 = Stableford, 2 = stroke play, 3 = match play
        if (v.equals(mStablefordButton)) {
            // The number passed is the scoring system code, the same values saved results carry in
            // scoringSystem.
            mPresenter.launchUserEntryActivity(1);
        } else if (v.equals(mStrokePlayButton)) {
            mPresenter.launchUserEntryActivity(2);
        } else if (v.equals(mMatchPlayButton)) {
            mPresenter.launchUserEntryActivity(3);
        } else if (v.equals(mTournamentButton)) {
            mPresenter.tournamentButtonClicked();
        }
    }

    /**
     * Returns 0 when there is no course info, otherwise the course's id.
     */
    private int getCourseId() {
        int courseId = 0;
        if (courseInfo != null) {
            courseId = courseInfo.realmGet$id();
        }
        return courseId;
    }
}
