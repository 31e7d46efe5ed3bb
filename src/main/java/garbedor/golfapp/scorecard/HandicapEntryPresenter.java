/*
 * Handles the start button on the handicap screen. In plain mode it returns the edited users to
 * the caller at once. In tournament mode it groups players by team id, shows a loader and asks
 * HandicapEntryModel to register them. On success it rebuilds User objects from the server reply
 * and returns them with the tournament. Results go back through the activity's setResult and
 * finish, and the presenter reads its lists and tournament from the activity.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.api.beans.TournamentPLayer;
import garbedor.golfapp.api.beans.TournamentTeam;
import garbedor.golfapp.api.beans.TournamentTeamMapping2;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.widget.LoaderFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HandicapEntryPresenter {

    private HandicapEntryActivity mView;
    private HandicapEntryModel mModel;

    public HandicapEntryPresenter(HandicapEntryActivity view) {
        mView = view;
        mModel = new HandicapEntryModel(this);
    }

    public void sartButtonClicked() {
        // A non-null user list means plain mode. The result carries the scoring system and the
        // users copied into an ArrayList, which putParcelableArrayList requires.
        if (mView.getUserList() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.SCORING_SYSTEM, mView.getScoringSystem());
            bundle.putParcelableArrayList(Constant.USER_LIST, new ArrayList<>(mView.getUserList()));
            intent.putExtras(bundle);
            mView.setResult(Activity.RESULT_OK, intent);
            mView.finish();
        } else {
            // The loader stays up until addPlayerSucceed or addPlayerFailed dismisses it or the
            // screen finishes.
            LoaderFragment.show(mView);
            HashMap<String, List<TournamentUser>> playerTeamMap = new HashMap<>();
            List<TournamentUser> userList = mView.getTournamentUserList();
            for (int userIndex = 0; userIndex < userList.size(); userIndex++) {
                // findTeamId returns null when no team name matches. Example: players A and B on
                // team id 49 and C on team id 52 give {"49": [A, B], "52": [C]}.
                String teamId = findTeamId(mView.getTournament().teamList, userList.get(userIndex).teamName);
                if (!playerTeamMap.containsKey(teamId)) {
                    playerTeamMap.put(teamId, new ArrayList<TournamentUser>());
                }
                playerTeamMap.get(teamId).add(userList.get(userIndex));
            }
            // The isMultiCourseEnabled resource flag is passed through to the service call.
            mModel.addPlayer(mView.getTournament(), playerTeamMap, mView.getApplicationContext().getResources().getBoolean(R.bool.isMultiCourseEnabled));
        }
    }

    /**
     * Builds the result users by matching the returned players by name. If any name is not found,
     * no player is returned: an error toast shows and the screen stays open.
     */
    public void addPlayerSucceed(List<TournamentTeamMapping2> teamList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The tournament is returned alongside the users.
        bundle.putParcelable(Constant.TOURNAMENT, mView.getTournament());
        List<TournamentUser> viewUserList = mView.getTournamentUserList();
        ArrayList<User> userList = new ArrayList<>();
        for (int index = 0; index < viewUserList.size(); index++) {
            // Name, handicap and id come from the server's player record rather than from the
            // local entry.
            TournamentPLayer player = findTournamentPlayer(viewUserList.get(index).name, teamList);
            if(player == null){
                userList.clear();
                break;
            }
            User user = new User();
            user.name = player.name;
            user.handicap = player.handicap;
            // The gender chosen on the player entry screen.
            user.gender = viewUserList.get(index).gender;
            user.id = player.id;
            userList.add(user);
        }
        // An empty list also results when there were no players at all, and that case shows the
        // same toast.
        if (userList.isEmpty()) {
            LoaderFragment.dismiss(mView);
            Toast.makeText(mView, R.string.tournament_player_adding_error, Toast.LENGTH_SHORT).show();
        } else {
            bundle.putParcelableArrayList(Constant.USER_LIST, userList);
            intent.putExtras(bundle);
            mView.setResult(Activity.RESULT_OK, intent);
            mView.finish();
        }

    }

    public void addPlayerFailed() {
        LoaderFragment.dismiss(mView);
    }

    /**
     * Returns the id of the first team whose name equals teamName, as a string for use as a JSON
     * key, or null if none matches.
     */
    private String findTeamId(List<TournamentTeam> teamList, String teamName) {
        for (int index = 0; index < teamList.size(); index++) {
            if (teamList.get(index).name.equals(teamName)) {
                return "" + teamList.get(index).id;
            }
        }
        return null;
    }

    /**
     * Searches teams in list order. A team with null members is passed over.
     */
    private TournamentPLayer findTournamentPlayer(String playerName, List<TournamentTeamMapping2> teamList) {
        for (int teamIndex = 0; teamIndex < teamList.size(); teamIndex++) {
            List<TournamentPLayer> playerList = teamList.get(teamIndex).members;
            if (playerList == null) {
                continue;
            }
            for (int playerIndex = 0; playerIndex < playerList.size(); playerIndex++) {
                // Names must match exactly, and the first match across all teams wins.
                if (playerList.get(playerIndex).name.equals(playerName)) {
                    return playerList.get(playerIndex);
                }
            }

        }
        return null;
    }
}
