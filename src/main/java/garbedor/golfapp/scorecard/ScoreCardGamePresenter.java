/*
 * Drives a scorecard being played hole by hole: loadHoles asks the model for the course's holes,
 * and courseInfosRetrieved then builds the score grid and pushes par, stroke index, extra strokes
 * and the current hole's scores to the fragment. The setters for scoring system, players,
 * tournament and restored scores must run before the holes arrive, because initScoreList sizes the
 * grid from the player list and picks the extra-stroke table from the scoring system. Arrow and
 * counter callbacks move mHoleIndex and write into mScoreList. viewPaused stores that state
 * through SharedPrefHelper until a submit is confirmed. Submitting regroups the grid by player,
 * scores it with the matching compute class, saves it through RealmHelper and opens the saved
 * scorecard screen.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.SharedPrefHelper;
import garbedor.golfapp.StringUtils;
import garbedor.golfapp.VideoPlayerActivity;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.course.CourseActivity;
import garbedor.golfapp.course.SavedScore;
import garbedor.golfapp.widget.LoaderFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.webkit.URLUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardGamePresenter{

    private ScoreCardGameFragment mView;
    private ScoreCardGameModel mModel;
    private List<Course> mCourseList;
    private List<User> mPlayerList;
    /**
     * One int array per hole, indexed by player. A 0 entry means that score is not set yet, which
     * is what areAllScoresSet checks.
     */
    private List<int[]> mScoreList = new ArrayList<>();
    /**
     * Indexed as [hole][player] after invertIndex. It is filled only for scoring systems 1 and 3
     * and stays null otherwise.
     */
    private int[][] mExtraStrokesList;
    private int mHoleIndex = 0;
    private int mScoringSystem;
    private Tournament mTournament;
    /**
     * Cleared once a submit is confirmed, so viewPaused no longer writes the finished game back as
     * an unfinished one.
     */
    private boolean mMustSaveScore = true;
    private CourseInfo mCourseInfo;

    public ScoreCardGamePresenter(ScoreCardGameFragment scoreCardGameFragment, CourseInfo courseInfo) {
        mCourseInfo = courseInfo;
        mView = scoreCardGameFragment;
        mModel = new ScoreCardGameModel(this);
    }

    public void setScoringSystem(int scoringSystem){
        this.mScoringSystem = scoringSystem;
    }

    /**
     * Used when resuming: a non-empty list makes initScoreList keep these scores instead of
     * building a blank grid, and lastHoleIndex reopens on that hole.
     */
    public void setScoreList(List<int[]> scoreList ,int lastHoleIndex){
        mScoreList = scoreList;
        mHoleIndex = lastHoleIndex;
    }

    public void setPlayerList(List<User> playerList){
        mPlayerList = playerList;
    }

    public void setTournament(Tournament tournament){
        mTournament = tournament;
    }

    //Loading

    public void loadHoles(){
        mModel.loadCourseInfos(getCourseId());
    }

    /**
     * There is no bounds check here; updateHoleInfo disables the left arrow on the first hole and
     * the right arrow on the last, which keeps mHoleIndex inside mCourseList.
     */
    public void leftArrowClicked(){
        mHoleIndex--;
        updateHoleInfo();
        updateScore();
        updateSubmitButtonState();
    }

    public void rightArrowClicked(){
        mHoleIndex++;
        updateHoleInfo();
        updateScore();
        updateSubmitButtonState();
    }

    /**
     * Both counter callbacks receive the new absolute count rather than a delta, so they simply
     * overwrite the cell for the current hole and player.
     */
    public void counterIncremented(int count, int currentPlayerIndex){
        mScoreList.get(mHoleIndex)[currentPlayerIndex] = count;
        updateSubmitButtonState();
    }

    public void counterDecremented(int count, int currentPlayerIndex){
        mScoreList.get(mHoleIndex)[currentPlayerIndex] = count;
        updateSubmitButtonState();
    }

    /**
     * show() does not block, so for a tournament the upload below runs as soon as the dialog
     * appears, whatever the answer.
     */
    public void submitBtnClicked() {
        new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                .setTitle(R.string.submit_scorecard_message_title)
                .setMessage(R.string.submit_scorecard_message_message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If any hole still has a player at 0, a second confirmation is needed
                        // before computing with those zeros.
                        if (areAllHolesScoresSet()) {
                            mMustSaveScore = false;
                            // Storing null in place of a SavedScore, together with clearing
                            // mMustSaveScore, keeps the finished game from being kept as an
                            // unfinished one.
                            SharedPrefHelper.saveScore(mView.getContext(), null);
                            computeScore();
                        } else {
                            dialog.dismiss();
                            confirmUserAcceptsZeroScores();
                        }
                    }
                }).show();
        if (isATournament()) {
            uploadScore();
        }
    }

    private void confirmUserAcceptsZeroScores() {
        new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                .setTitle(R.string.scorecard_submit_with_zero_scores_title)
                .setMessage(R.string.scorecard_submit_with_zero_scores_message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mMustSaveScore = false;
                        SharedPrefHelper.saveScore(mView.getContext(), null);
                        computeScore();
                    }
                }).show();
    }

    public void courGuideBtnClicked(){
        Intent courseIntent = new Intent(mView.getContext(), CourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.HOLE_INDEX, mHoleIndex);
        courseIntent.putExtras(bundle);
        mView.startActivity(courseIntent);
    }

    public void flyoverBtnClicked() {
        Intent videoIntent = new Intent(mView.getContext(), VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The flyover is looked for in the external cache directory, under the file name
        // URLUtil.guessFileName derives from the hole's video URL. Only that local path is passed
        // to the player.
        String path = URLUtil.guessFileName(mCourseList.get(mHoleIndex).realmGet$videoURL(), null, null);
        path = mView.getActivity().getExternalCacheDir().toString() + "/" + path;
        bundle.putString(Constant.VIDEO_PATH, path);
        videoIntent.putExtras(bundle);
        mView.startActivity(videoIntent);
    }


    /**
     * Snapshots the game in progress on every pause until a submit is confirmed, including
     * mHoleIndex so setScoreList can reopen the same hole.
     */
    public void viewPaused(){
        if (mMustSaveScore) {
            SavedScore savedScore = new SavedScore();
            savedScore.tournament = mTournament;
            savedScore.scoreList = mScoreList;
            savedScore.scoringSystem = mScoringSystem;
            savedScore.userList = mPlayerList;
            savedScore.lastHoleIndex = mHoleIndex;
            SharedPrefHelper.saveScore(mView.getContext(), savedScore);
        }
    }

    public void courseInfosRetrieved(List<Course> courseList) {
        LoaderFragment.dismiss(mView);
        // The loader is dismissed first, then the result is dropped if the fragment is no longer
        // attached, since the view updates below need a live fragment.
        if (mView.isDetached() || mView.isRemoving() || !mView.isAdded())
            return;
        mCourseList = courseList;
        // Order matters: initScoreList must run before updateHoleInfo and updateScore, which index
        // mScoreList and mExtraStrokesList by mHoleIndex.
        initScoreList();
        updateCourseInfo();
        updateHoleInfo();
        updateScore();
        updateSubmitButtonState();
    }

    private void updateSubmitButtonState() {
        // Submit is enabled only on the last hole; with 18 holes that is when mHoleIndex is 17.
        boolean isLastHole = mHoleIndex == mCourseList.size() - 1;
        mView.setSubmitEnabled(isLastHole);
    }

    private void initScoreList() {
        // A grid restored through setScoreList is kept. Otherwise one zeroed array per hole is
        // sized to the player count, so 18 holes and 4 players give 18 arrays of four zeros.
        if (mScoreList.isEmpty()) {
            for (int i = 0; i < mCourseList.size(); i++) {
                mScoreList.add(new int[mPlayerList.size()]);
            }
        }
        // 1 = Stableford, 3 = match play
        if (mScoringSystem == 1) {
            // invertIndex transposes the compute result so that its first index matches mHoleIndex
            // when updateHoleInfo reads one row per hole.
            mExtraStrokesList = invertIndex(StablefordCompute.computeExtraStrokes(mCourseList, mPlayerList));
        } else if (mScoringSystem == 3) {
            mExtraStrokesList = invertIndex(MatchPlayCompute.computeExtraStrokes(mCourseList, mPlayerList));
        }
    }

    private void updateCourseInfo() {
        // Male and female pars are summed separately over all holes and handed to the view
        // together with the hole count.
        int totalParMale = 0;
        for (int i = 0; i < mCourseList.size(); i++) {
            totalParMale += mCourseList.get(i).realmGet$par().realmGet$male();
        }
        int totalParFemale = 0;
        for (int i = 0; i < mCourseList.size(); i++) {
            totalParFemale += mCourseList.get(i).realmGet$par().realmGet$female();
        }
        MaleAndFemaleValue totalPar = new MaleAndFemaleValue();
        totalPar.realmSet$male(totalParMale);
        totalPar.realmSet$female(totalParFemale);
        mView.updateCourseInfos(mCourseList.size(), totalPar);
    }

    private void updateHoleInfo() {
        Course course = mCourseList.get(mHoleIndex);
        // Extra strokes are shown only for systems 1 and 3; stroke play passes null.
        if (mScoringSystem == 1 || mScoringSystem == 3) {
            mView.updateHoleInfos(mHoleIndex + 1, course.realmGet$par(),
                    course.realmGet$strokeIndex(), mExtraStrokesList[mHoleIndex]);
        } else {
            mView.updateHoleInfos(mHoleIndex + 1, course.realmGet$par(), course.realmGet$strokeIndex(), null);
        }

        if (mHoleIndex == 0) {
            mView.setLeftArrowEnabled(false);
            mView.setRightArrowEnabled(true);
        } else {
            if (mHoleIndex == mCourseList.size() - 1) {
                mView.setLeftArrowEnabled(true);
                mView.setRightArrowEnabled(false);
            } else {
                mView.setLeftArrowEnabled(true);
                mView.setRightArrowEnabled(true);
            }
        }

        if (StringUtils.isSet(course.realmGet$videoURL())) {
            mView.setFlyoverBtnVisibility(true);
        } else {
            mView.setFlyoverBtnVisibility(false);
        }
        // For a tournament, the whole current grid is sent on every hole change and on the first
        // display.
        if (isATournament()) {
            uploadScore();
        }
    }

    private void uploadScore() {
        mModel.uploadScores(mTournament, mCourseList, mScoreList, mPlayerList);
    }

    private void updateScore() {
        mView.updateScore(mScoreList.get(mHoleIndex));
    }

    private boolean isATournament() {
        return mTournament != null;
    }

    /**
     * A zero counts as unset, so any player still at zero fails the check, while an empty array
     * passes.
     */
    private boolean areAllScoresSet(int[] scores) {
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean areAllHolesScoresSet() {
        for (int i = 0; i < mScoreList.size(); i++) {
            if (!areAllScoresSet(mScoreList.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void computeScore() {
        GameResult result = new GameResult();
        result.mPlayerList = new RealmList<>();
        result.mPlayerList.addAll(mPlayerList);
        result.scoringSystem = mScoringSystem;
        result.date = System.currentTimeMillis();
        result.courseId = getCourseId();
        result.courseName = getCourseName();
        // Transposes [hole][player] into [player][hole]: with 2 players and 3 holes, scores for
        // player 0 gathers mScoreList.get(0..2)[0]. score and scoreListByPlayer share the same
        // arrays; one becomes the stored details and the other feeds the compute classes.
        int[][] score = new int[mPlayerList.size()][mScoreList.size()];
        List<int[]> scoreListByPlayer = new ArrayList<>();
        for (int i = 0; i < mPlayerList.size(); i++) {
            int[] scores = new int[mScoreList.size()];
            for (int j = 0; j < mScoreList.size(); j++) {
                scores[j] = mScoreList.get(j)[i];
            }
            scoreListByPlayer.add(scores);
            score[i] = scores;
        }
        result.setScoreDetails(score);
        // Systems 1 and 2 produce one total per player, while 3 hands all players to findWinner at
        // once. Any other value leaves result.scoreList unset.
        switch (mScoringSystem) {
            case 1:
                int[] SFscores = new int[mPlayerList.size()];
                for (int i = 0; i < mPlayerList.size(); i++) {
                    SFscores[i] = StablefordCompute.computeScore(mCourseList, mPlayerList.get(i), scoreListByPlayer.get(i));
                }
                result.scoreList = SFscores;
                break;
            case 2:
                int[] SPscores = new int[mPlayerList.size()];
                for (int i = 0; i < mPlayerList.size(); i++) {
                    SPscores[i] = StrokePlayCompute.computeScore(mCourseList, mPlayerList.get(i), scoreListByPlayer.get(i));
                }
                result.scoreList = SPscores;
                break;
            case 3:
                result.scoreList = MatchPlayCompute.findWinner(mCourseList, mPlayerList, scoreListByPlayer);
                break;
        }
        // The result is persisted and also passed in the bundle to MainActivity, which the cast
        // requires as the host activity.
        RealmHelper.saveScoreCard(result);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.GAME_RESULT, result);
        ((MainActivity) mView.getActivity()).showSavedScoreCardGame(bundle);

    }

    /**
     * Transposes a rectangular table, so a 4x18 input becomes 18x4. Row lengths come from tab[0],
     * so every row must be as long as the first and tab must not be empty.
     */
    private int[][] invertIndex(int[][] tab) {
        int[][] result = new int[tab[0].length][tab.length];
        for (int i = 0; i < tab.length; i++) {
            for (int j = 0; j < tab[0].length; j++) {
                result[j][i] = tab[i][j];
            }
        }
        return result;
    }

    private int getCourseId() {
        // Falls back to 0 when no course info was given.
        return mCourseInfo != null ? mCourseInfo.realmGet$id() : 0;
    }

    private String getCourseName() {
        return mCourseInfo != null ? mCourseInfo.realmGet$name() : "";
    }
}
