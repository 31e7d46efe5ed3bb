/*
 * Drives the saved-scorecards screen: it lists stored game results, opens one in a detail
 * activity, confirms a save and returns to the course home, and exports a result as a PDF that is
 * then sent by e-mail. The export runs in a background AsyncTask that reloads the course holes and
 * the saved result by its timestamp, picks a PDF creator by scoring system, and reports the file
 * Uri back through a callback. The loader shown before the task starts is dismissed in both the
 * success and the failure callback, so either outcome clears it.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.Utils;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.pdf.MatchPDFCreator;
import garbedor.golfapp.pdf.StablefordPDFCreator;
import garbedor.golfapp.pdf.StrokePlayPDFCreator;
import garbedor.golfapp.widget.AlertDialogHelper;
import garbedor.golfapp.widget.LoaderFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SavedScoreCardPresenter {

    private SavedScoreCardFragment mView;
    private SavedScoreCardModel mModel;
    private CourseInfo mCourseInfo;

    /**
     * Static nested task, so it keeps only the values passed to its constructor and not the
     * presenter; doInBackground returns the PDF Uri, or null when data is missing or the scoring
     * system is not handled.
     */
    private static class PDFCreationTask extends AsyncTask {
        /**
         * Timestamp of the saved result, used as the key to reload that result from Realm.
         */
        private long resultTimeStamp;
        private Context ctx;
        private String clubName;
        private int courseId;
        private PDFCreationCallback callback;

        public PDFCreationTask(Context ctx, long resultId, String clubName, int courseId, PDFCreationCallback callback) {
            this.ctx = ctx;
            this.resultTimeStamp = resultId;
            this.clubName = clubName;
            this.courseId = courseId;
            this.callback = callback;
        }

        public interface PDFCreationCallback {
            void onPDFCreated(Uri fileUri);
            void onPDFFailed();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            List<Course> courseList;
            // A positive id loads the holes of that one course; zero or a negative id falls back
            // to every stored Course, copied into a new list.
            if (courseId > 0) {
                courseList = RealmHelper.loadHoles(courseId);
            } else {
                courseList = new ArrayList<>(RealmHelper.loadAsyncElementList(Course.class));
            }
            GameResult result = RealmHelper.loadAsyncSavedScoreCard(resultTimeStamp);
            Uri uri = null;
            // If either load gives null, uri stays null and onPostExecute reports failure.
            if (courseList != null && result != null) {
                // 1 = Stableford, 2 = stroke play, 3 = match play
                if (result.scoringSystem == 2) {
                    StrokePlayPDFCreator creator = new StrokePlayPDFCreator();
                    creator.createStrokePDF(ctx, clubName);
                    creator.fillStrokePDF(ctx, null, courseList, result.scoreList, result.getScoreDetails(), result.mPlayerList);
                    uri = creator.getFileUri(ctx);
                } else if (result.scoringSystem == 1) {
                    StablefordPDFCreator creator = new StablefordPDFCreator();
                    creator.createStableFordPDF(ctx, clubName);
                    int[][] adjustedPar = StablefordCompute.computeAdjustedPar(courseList, result.mPlayerList);
                    int[][] detailedPoints = StablefordCompute.computeMultPlayersDetailScore(courseList, result.mPlayerList, result.getScoreDetails());
                    // Net score per player is total strokes minus the handicap parsed from its
                    // string, e.g. 90 strokes with handicap "18" gives 72; entry i of scoreList is
                    // paired with player i, so the player list must be at least as long as
                    // scoreList.
                    int[] netScores = new int[result.scoreList.length];
                    for (int i=0; i < result.scoreList.length; i++) {
                        netScores[i] = result.scoreList[i] - Integer.valueOf(result.mPlayerList.get(i).getHandicap());
                    }
                    creator.fillStablefordPDF(ctx, null, courseList, adjustedPar, detailedPoints, netScores, result.getScoreDetails(), result.mPlayerList);
                    uri = creator.getFileUri(ctx);
                } else if (result.scoringSystem == 3) {
                    MatchPDFCreator creator = new MatchPDFCreator();
                    creator.createStableFordPDF(ctx, clubName);
                    int[][] adjustedStrokes = MatchPlayCompute.computeNetScores(courseList, result.mPlayerList, result.getScoreDetails());
                    int[][] detailedWins = MatchPlayCompute.getDetailedWins(courseList, result.mPlayerList, result.getScoreDetails());
                    creator.fillMatchPlayPDF(ctx, null, courseList, result.scoreList, result.getScoreDetails(), adjustedStrokes, detailedWins, result.mPlayerList);
                    uri = creator.getFileUri(ctx);
                }
            }
            // A scoring system other than the three handled above also leaves uri null here.
            return uri;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the callbacks may touch views; anything that is not a Uri,
            // including null, is treated as failure.
            if (result instanceof Uri && result != null) {
                callback.onPDFCreated((Uri)result);
            } else {
                callback.onPDFFailed();
            }
        }
    }

    public SavedScoreCardPresenter(SavedScoreCardFragment view, CourseInfo courseInfo) {
        this.mCourseInfo = courseInfo;
        this.mView = view;
        mModel = new SavedScoreCardModel(this);
    }

    public void loadSavedScoreCards() {
        mView.displaySavedScoreCards(RealmHelper.loadSavedScoreCards());
    }

    public void saveBtnClicked() {
        // Choosing a dialog button sends the user back to the course home, which requires the
        // hosting activity to be MainActivity.
        AlertDialogHelper dial = AlertDialogHelper.getInstance(R.string.scorecard_saving_title, R.string.scorecard_saving_message);
        dial.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity)mView.getActivity()).showCourseHome();
            }
        });
        dial.show(mView.getChildFragmentManager(), "");
    }

    public void scoreClicked(GameResult gameResult, int childPosition) {
        // childPosition is passed unchanged into the detail activity's intent together with the
        // result.
        Intent intent = SavedScoreCardDetailActivity.newIntent(gameResult, childPosition, mView.getContext());
        mView.startActivity(intent);
    }

    public void createPDFButtonClicked(final GameResult result, final int courseId) {
        // The loader goes up before the task starts; both callbacks below take it down again.
        LoaderFragment.show(mView);
        // The result's date doubles as its storage key in the background load.
        long resultTimeStamp = result.date;
        final Context ctx = mView.getContext();
        // The app name string is what the PDF creators receive as the club name.
        String clubName = mView.getResources().getString(R.string.app_name);
        PDFCreationTask creator = new PDFCreationTask(ctx, resultTimeStamp, clubName,
                courseId, new PDFCreationTask.PDFCreationCallback() {
                    @Override
                    public void onPDFCreated(Uri fileUri) {
                        LoaderFragment.dismiss(mView);
                        String scoringType = ScoringSystem.getScoringName(result.scoringSystem);
                        // Mail text is the scoring name, a dash and the game date as two-digit
                        // day, two-digit month and four-digit year separated by dots.
                        String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date(result.date));
                        String mailContent = scoringType + " - " + date;
                        Utils.sendEmail(ctx, null, null, mailContent, fileUri);
                    }

                    @Override
                    public void onPDFFailed() {
                        LoaderFragment.dismiss(mView);
                    }
                });
        // The string argument is not read by doInBackground, which uses only the constructor
        // fields.
        creator.execute("");

    }
}
