/*
 * Runs the scorecard screen for one hole. It reads one of three argument setups: a saved score, a
 * bare scoring system with a player list, or a tournament with a player list. It hands that setup
 * to a ScoreCardGamePresenter, then draws whatever hole data the presenter pushes back through
 * updateCourseInfos, updateHoleInfos and updateScore. A ViewPager holds one counter page per
 * player, and the page on screen decides which player's par (male or female) and extra strokes the
 * header shows. Counter changes are stored in mCurrentScore at that page's index and then
 * forwarded to the presenter. Arrow, guide, flyover and submit clicks are only forwarded, and the
 * presenter turns the submit item and arrows on or off.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.course.SavedScore;
import garbedor.golfapp.widget.CounterListener;
import garbedor.golfapp.widget.LoaderFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ScoreCardGameFragment extends Fragment implements View.OnClickListener,
        CounterListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.match_type_txt)
    TextView mMatchTypeTextView;
    @BindView(R.id.hole_and_par_count)
    TextView mHoleAndParCountTextView;
    @BindView(R.id.hole_number)
    TextView mHoleNumberTextView;
    @BindView(R.id.stroke_index_count)
    TextView mStrokeIndexTextView;
    @BindView(R.id.par_count)
    TextView mParCountTextView;
    @BindView(R.id.left_arrow)
    ImageButton mLeftArrow;
    @BindView(R.id.right_arrow)
    ImageButton mRightArrow;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.course_guide_btn)
    Button mCourseGuideBtn;
    @BindView(R.id.flyover_btn)
    Button mFlyoverBtn;
    @BindView(R.id.button_separator)
    View mButtonSeparatorView;

    private ScoreCardGamePresenter mPresenter;
    private List<User> mUserList;

    private CourseInfo mCourseInfo;
    private MaleAndFemaleValue mCurrentParValue;
    private MaleAndFemaleValue mCurrentStrokeIndex;
    /**
     * Extra strokes on the current hole, one entry per player in mUserList order; a null array is
     * read as zero for everyone.
     */
    private int[] mCurrentExtraStrokes;

    /**
     * Strokes on the current hole, indexed by pager position, which is also the player index. It
     * is sized to the player count in onCreateView and replaced wholesale by updateScore.
     */
    private int[] mCurrentScore;
    private int mHoleCount;
    private MaleAndFemaleValue mTotalParValues;
    private int mCurrentHolePosition;

    /**
     * Read by onPrepareOptionsMenu; only setSubmitEnabled turns it on.
     */
    private boolean mSubmitActionEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.scorecardGame();
        mSubmitActionEnabled = false;
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scorecard_game_activity, container, false);
        ButterKnife.bind(this, v);

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        // The arguments must exist and carry the course info, because the presenter is built from
        // it on the next line.
        mCourseInfo = getArguments().getParcelable(Constant.COURSE_INFO);
        mPresenter = new ScoreCardGamePresenter(this, mCourseInfo);

        SavedScore score = getArguments().getParcelable(Constant.SCORE);
        int scoringSystem = 0;

        // A saved score takes precedence over a scoring system, which takes precedence over a
        // tournament. One of these branches must supply the user list, because the list sizes
        // mCurrentScore and the pager below.
        if (score != null) {

            scoringSystem = score.scoringSystem;
            mUserList = score.userList;

            if (score.tournament != null) {
                mPresenter.setTournament(score.tournament);
            }

            // Restores the per-hole scores and the hole the saved game had reached.
            mPresenter.setScoreList(score.scoreList, score.lastHoleIndex);

        } else if (getArguments().containsKey(Constant.SCORING_SYSTEM)) {
            scoringSystem = getArguments().getInt(Constant.SCORING_SYSTEM, -1);
            mUserList = getArguments().getParcelableArrayList(Constant.USER_LIST);
        } else if (getArguments().containsKey(Constant.TOURNAMENT)) {
            Tournament tournament = getArguments().getParcelable(Constant.TOURNAMENT);
            // The tournament's typeId is used as the scoring system, with the same 1/2/3 codes
            // that initMatchTypeHeader reads.
            scoringSystem = tournament.typeId;
            mUserList = getArguments().getParcelableArrayList(Constant.USER_LIST);

            mPresenter.setTournament(tournament);
        }

        mPresenter.setScoringSystem(scoringSystem);

        // Must exist before the adapter is attached, since PagerAdapter.getItem seeds each page
        // from it.
        mCurrentScore = new int[mUserList.size()];

        // The fragment passes itself as the CounterListener, so every player's counter page
        // reports back to counterIncremented and counterDecremented here.
        mPager.setAdapter(new PagerAdapter(getChildFragmentManager(), mUserList, this));
        mPager.addOnPageChangeListener(this);

        mPresenter.setPlayerList(mUserList);

        mCourseGuideBtn.setOnClickListener(this);
        mFlyoverBtn.setOnClickListener(this);

        initMatchTypeHeader(scoringSystem);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Holes are requested only once the views are bound, so the update methods the presenter
        // drives can write to them.
        LoaderFragment.dismiss(this);

        mPresenter.loadHoles();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.scorecard_game_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        if (item.getItemId() == R.id.submit) {
            submitClicked();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The enabled state follows mSubmitActionEnabled and is refreshed each time
        // setSubmitEnabled invalidates the menu.
        menu.findItem(R.id.submit).setEnabled(mSubmitActionEnabled);
        super.onPrepareOptionsMenu(menu);
    }

    private void initMatchTypeHeader(int scoringSystem) {
        // Codes other than 1, 2 or 3 leave titleId at 0.
        int titleId = 0;
        // 1: stableford, 2: stroke play, 3: match play
        switch (scoringSystem) {
            case 1:
                titleId = R.string.stableford;
                break;
            case 2:
                titleId = R.string.strokeplay;
                break;
            case 3:
                titleId = R.string.matchplay;
                break;
        }

        mMatchTypeTextView.setText(titleId);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewPaused();
    }

    /**
     * Only stores the values. updateHoleInfos reads mTotalParValues and mHoleCount, so this must
     * be called before the first hole update.
     */
    public void updateCourseInfos(int holeCount, MaleAndFemaleValue totalParValues) {
        mHoleCount = holeCount;
        mTotalParValues = totalParValues;
    }

    public void updateHoleInfos(int holeNumber, MaleAndFemaleValue parValue, MaleAndFemaleValue strokeIndexValues, int[] extraStrokes) {

        // The number is printed as given in the hole_index text.
        mCurrentHolePosition = holeNumber;
        mCurrentParValue = parValue;
        mCurrentExtraStrokes = extraStrokes;
        mCurrentStrokeIndex = strokeIndexValues;

        updateHoleInfos();
    }

    /**
     * Redraws the header for the player on the current page. Example: page 1 shows a female
     * player, the hole's par is male 4 / female 5, and mCurrentExtraStrokes is [0, 1]; the header
     * then uses par_count_extra_strokes with "5" and "1".
     */
    private void updateHoleInfos() {

        int parCount;
        if (getCurrentPlayer().isMale()) {
            parCount = mTotalParValues.male;
        } else {
            parCount = mTotalParValues.female;
        }
        mHoleAndParCountTextView.setText(String.format(getString(R.string.hole_and_par_count)
                , String.valueOf(mHoleCount), String.valueOf(parCount)));

        mHoleNumberTextView.setText(String.format(getString(R.string.hole_index), String.valueOf(mCurrentHolePosition)));

        int par;
        if (getCurrentPlayer().isMale()) {
            par = mCurrentParValue.male;
        } else {
            par = mCurrentParValue.female;
        }

        // Indexing by pager position assumes the array has at least one entry per player.
        int extraStrokes = mCurrentExtraStrokes == null ? 0 : mCurrentExtraStrokes[getCurrentPlayerIndex()];
        if (extraStrokes < 1) {
            mParCountTextView.setText(String.format(getString(R.string.par_count), String.valueOf(par)));
        } else {
            mParCountTextView.setText(String.format(getString(R.string.par_count_extra_strokes)
                    , String.valueOf(par), String.valueOf(extraStrokes)));
        }

        // The male index is shown plain and the female index in bold red through HTML.
        String strokeIndex = "Stroke index " + mCurrentStrokeIndex.male + "/"
                + "<b><font color=#c8280c>" + mCurrentStrokeIndex.female + "</b></font>";
        mStrokeIndexTextView.setText(Html.fromHtml(strokeIndex));

    }

    /**
     * A fresh adapter builds new pages seeded from the new scores, and the pager returns to the
     * first player before the header is redrawn.
     */
    public void updateScore(int[] score) {
        mCurrentScore = score;
        mPager.setAdapter(new PagerAdapter(getChildFragmentManager(), mUserList, this));
        mPager.setCurrentItem(0);

        updateHoleInfos();

    }

    public void setFlyoverBtnVisibility(boolean visible) {

        // GONE also removes the space the views take, so the separator disappears together with
        // the flyover button.
        int visibility = visible ? View.VISIBLE : View.GONE;

        mFlyoverBtn.setVisibility(visibility);
        mButtonSeparatorView.setVisibility(visibility);
    }

    public void submitClicked() {
        mPresenter.submitBtnClicked();
    }

    public void setSubmitEnabled(boolean enabled) {
        mSubmitActionEnabled = enabled;
        // Invalidating the menu makes onPrepareOptionsMenu run again with the new flag. The
        // fragment must be attached here, because getActivity is dereferenced.
        getActivity().invalidateOptionsMenu();
    }

    public void setLeftArrowEnabled(boolean enabled) {
        mLeftArrow.setEnabled(enabled);
    }

    public void setRightArrowEnabled(boolean enabled) {
        mRightArrow.setEnabled(enabled);
    }

    /**
     * Pages are created in mUserList order, so the pager position doubles as the player index.
     */
    private int getCurrentPlayerIndex() {
        return mPager.getCurrentItem();
    }

    private User getCurrentPlayer() {
        return mUserList.get(mPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four views, and the source is matched by identity.
        if (v.equals(mLeftArrow)) {
            mPresenter.leftArrowClicked();
        } else if (v.equals(mRightArrow)) {
            mPresenter.rightArrowClicked();
        } else if (v.equals(mCourseGuideBtn)) {
            mPresenter.courGuideBtnClicked();
        } else if (v.equals(mFlyoverBtn)) {
            mPresenter.flyoverBtnClicked();
        }
    }

    @Override
    public void counterIncremented(View view, int count) {
        int currentPlayerIndex = getCurrentPlayerIndex();
        // The local array is updated before the presenter is notified, so both hold the same count
        // for this player.
        mCurrentScore[currentPlayerIndex] = count;

        mPresenter.counterIncremented(count, currentPlayerIndex);
    }

    @Override
    public void counterDecremented(View view, int count) {
        int currentPlayerIndex = getCurrentPlayerIndex();
        mCurrentScore[currentPlayerIndex] = count;

        mPresenter.counterDecremented(count, currentPlayerIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A new page means a new player, whose gender and extra strokes change the par shown.
     */
    @Override
    public void onPageSelected(int position) {
        updateHoleInfos();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A non-static inner class, so getItem reads the outer fragment's current mCurrentScore.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private List<User> mUserList;
        private CounterListener mListener;

        public PagerAdapter(FragmentManager fm, List<User> userList, CounterListener listener) {
            super(fm);
            mUserList = userList;
            mListener = listener;
        }

        @Override
        public Fragment getItem(int position) {

            CounterTitleFragment frag = new CounterTitleFragment();
            frag.setCounterListener(mListener);

            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.USER, mUserList.get(position));

            // A page only gets a starting value when scores exist; otherwise the key is left out.
            if (mCurrentScore != null) {
                bundle.putInt(Constant.VALUE, mCurrentScore[position]);
            }

            frag.setArguments(bundle);

            return frag;
        }

        @Override
        public int getCount() {
            return mUserList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager drop and rebuild all pages on
            // each data change, instead of reusing stale counters.
            return POSITION_NONE;
        }
    }

}
