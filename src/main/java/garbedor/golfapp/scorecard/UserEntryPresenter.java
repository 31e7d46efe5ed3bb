/*
 * Drives the player entry screen. The activity gives it the scoring system and, for a tournament,
 * the Tournament. When the handicap button is pressed, it copies the activity's player list and
 * starts HandicapEntryActivity for a result. A non-null tournament selects the tournament path,
 * which sends TournamentUser objects under the tournament request code; otherwise User objects and
 * the scoring system go under the scorecard request code. Both setters should be called before the
 * button is pressed.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.TournamentTeam;
import garbedor.golfapp.api.beans.User;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class UserEntryPresenter {

    private UsersEntryActivity mView;
    private int mScoringSystem;
    private Tournament mTournament;

    public UserEntryPresenter(UsersEntryActivity view) {
        mView = view;
    }

    public void setScoringSystem(int scoringSystem) {
        mScoringSystem = scoringSystem;
    }

    public void setTournament(Tournament tournament) {
        mTournament = tournament;
    }

    public boolean isATournament() {
        return mTournament != null;
    }

    public List<TournamentTeam> getTeamList() {
        // A tournament without teams yields a new empty list rather than null. Only call this when
        // isATournament is true, because mTournament is dereferenced.
        return mTournament.teamList != null ? mTournament.teamList : new ArrayList<TournamentTeam>();
    }

    /**
     * Opens the handicap screen with the named players; its result comes back to the activity
     * under the request code of the game type.
     */
    public void addHandicapBtnClicked() {
        Intent intent = new Intent(mView, HandicapEntryActivity.class);
        if (isATournament()) {
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            ArrayList<TournamentUser> userList = new ArrayList<>(mView.getTournamentUserList());
            if (userList.isEmpty()) {
                Toast.makeText(mView, R.string.scorecard_no_player_error, Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra(Constant.TOURNAMENT, mTournament);
            intent.putParcelableArrayListExtra(Constant.TOURNAMENT_USER_LIST, userList);
            mView.startActivityForResult(intent, Constant.TOURNAMENT_REQUEST_CODE);
        } else {
            ArrayList<User> userList = new ArrayList<>(mView.getUserList());
            if (userList.isEmpty()) {
                Toast.makeText(mView, R.string.scorecard_no_player_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // A handicap left untouched on the next screen counts as 0.
            for (User user : userList) {
                user.setHandicap(0);
            }
            intent.putExtra(Constant.SCORING_SYSTEM, mScoringSystem);
            intent.putParcelableArrayListExtra(Constant.USER_LIST, userList);
            mView.startActivityForResult(intent, Constant.SCORECARD_REQUEST_CODE);
        }
    }
}
