/*
 * Handles the scorecard start screen: offering to resume a stored unfinished game, launching
 * player entry for a normal or tournament game, opening saved scorecards and asking for a
 * tournament pin. The pin goes to ScoreCardModel, whose callbacks tournamentRetrieved and
 * tournamentRetrieveFailed close the loader shown when the request starts. They then either open
 * player entry with the tournament or show the error. The two request codes distinguish a normal
 * player-entry launch from a tournament one.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.SharedPrefHelper;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.course.SavedScore;
import garbedor.golfapp.widget.LoaderFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

public class ScoreCardPresenter {

    private ScoreCardFragment mView;
    private ScoreCardModel mModel;
    private CourseInfo courseInfo;

    public ScoreCardPresenter(ScoreCardFragment scoreCardFragment, CourseInfo courseInfo) {
        mView = scoreCardFragment;
        mModel = new ScoreCardModel(this);
        this.courseInfo = courseInfo;
    }

    public void viewCreated(){
        // A SavedScore stored by ScoreCardGamePresenter.viewPaused is offered for resumption. Yes
        // passes it in a bundle to MainActivity.showScoreCardGame, and no leaves it stored.
        final SavedScore savedScore = SharedPrefHelper.loadScore(mView.getContext());
        if (savedScore != null) {
            new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                    .setTitle(R.string.unfinished_scorecard_message_title)
                    .setMessage(R.string.unfinished_scorecard_message_message)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(Constant.SCORE, savedScore);
                            ((MainActivity) mView.getActivity()).showScoreCardGame(bundle, courseInfo);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    public void launchUserEntryActivity(int scoringSystem) {
        Intent userEntryActivity = new Intent(mView.getContext(), UsersEntryActivity.class);
        userEntryActivity.putExtra(Constant.SCORING_SYSTEM, scoringSystem);
        mView.startActivityForResult(userEntryActivity, Constant.SCORECARD_REQUEST_CODE);
    }

    public void launchTournamentUserEntryActivity(Tournament tournament){
        Intent userEntryActivity = new Intent(mView.getContext(), UsersEntryActivity.class);
        userEntryActivity.putExtra(Constant.TOURNAMENT, tournament);
        mView.startActivityForResult(userEntryActivity, Constant.TOURNAMENT_REQUEST_CODE);
    }

    public void savedScoreCardBtnClicked(){
        mView.startActivity(SavedScoreCardActivity.newIntent(courseInfo, mView.getContext()));
    }

    public void tournamentButtonClicked() {
        AlertDialog.Builder dial = new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog));
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mView.getContext())
                .inflate(R.layout.pin_dialog_content, null, false);
        final EditText edittext = contentView.findViewById(R.id.pin_field);
        dial.setTitle(R.string.tournament);
        dial.setMessage(R.string.tournament_dialog_message);
        dial.setView(contentView);
        dial.setPositiveButton(R.string.tournament_dialog_enter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String pinCode = edittext.getText().toString();
                // A boolean resource picks the lookup; with multiple courses the current course id
                // is sent so the model can reject a tournament for another course.
                if (mView.getContext().getResources().getBoolean(R.bool.isMultiCourseEnabled)) {
                    mModel.getMultiCourseTournament(pinCode, getCourseId());
                } else {
                    mModel.getTournament(pinCode);
                }
                // The loader is shown after the request is started, and both model callbacks
                // dismiss it.
                LoaderFragment.show(mView);
            }
        });

        dial.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dial.show();
    }

    void tournamentRetrieved(Tournament tournament) {
        LoaderFragment.dismiss(mView);
        launchTournamentUserEntryActivity(tournament);
    }

    void tournamentRetrieveFailed(String errorMessage) {
        LoaderFragment.dismiss(mView);
        new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                .setTitle(R.string.error)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private int getCourseId() {
        // Falls back to 0 without course info, which the multi-course check in ScoreCardModel
        // always treats as a mismatch.
        return courseInfo != null ? courseInfo.realmGet$id() : 0;
    }
}
