/*
 * Sends a tournament's players, grouped by team id, to the CMS service and reports the outcome to
 * HandicapEntryPresenter. The CMSService field is filled through the Dagger component in the
 * constructor, so it is set before addPlayer runs. The success callback and the failure callback
 * both go back to the same presenter.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.TournamentTeamList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandicapEntryModel {

    @Inject
    CMSService service;

    private HandicapEntryPresenter mPresenter;

    public HandicapEntryModel(HandicapEntryPresenter presenter){
        mPresenter = presenter;
        // Fills the @Inject field service. addPlayer depends on it.
        GolfApplication.getDaggerComponent().inject(this);
    }

    /**
     * Builds a JSON body with tournament_id, group_id and a team object keyed by team id, where
     * each key holds an array of name and handicap objects, as in the sample below. For example,
     * two players on team 49 give one key with a two-element array. Key order follows the
     * HashMap's iteration.
     */
    public void addPlayer(Tournament tournament, HashMap<String, List<TournamentUser>> playerTeamMap, boolean isMultiCourse) {

        /**
         * "tournament_id": "14",
         "group_id": 1,
         "team": {
         "49": [
         {
         "name": "Player 1",
         "handicap" : "24"
         },
         {
         "name": "Player A",
         "handicap" : "12"
         }
         ],
         "52": [
         {
         "name": "Player 2",
         "handicap" : "2"
         }
         ]
         }
         *
         */
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("tournament_id", tournament.tournamentId);
            jsonObject.put("group_id", tournament.groupId);

            JSONObject playerObject = new JSONObject();
            // Each map key becomes one property of the team object, and each list element becomes
            // one entry in that team's array.
            Iterator<String> teamIdIte =  playerTeamMap.keySet().iterator();
            while (teamIdIte.hasNext()) {
                String teamId = teamIdIte.next();
                JSONArray teamArray = new JSONArray();
                List<TournamentUser> userList = playerTeamMap.get(teamId);
                for (int userIndex = 0; userIndex < userList.size(); userIndex++) {
                    TournamentUser user = userList.get(userIndex);
                    JSONObject object = new JSONObject();
                    object.put("name", user.name);
                    object.put("handicap", user.handicap);
                    teamArray.put(object);
                }
                playerObject.put(teamId, teamArray);
            }
            jsonObject.put("team", playerObject);

            // The request is sent only after the whole JSON object is built. A JSONException skips
            // the request and is reported as a failure.
            service.addPlayer(jsonObject, new CMSService.APIResponse<TournamentTeamList>() {
                @Override
                public void onSuccess(TournamentTeamList response) {
                    // Passes on the server's team list so the presenter can match players by name
                    // and take their ids.
                    mPresenter.addPlayerSucceed(response.teamList);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // The error code and message are not passed on. The presenter only dismisses
                    // the loader.
                    mPresenter.addPlayerFailed();
                }
            }, isMultiCourse);

        } catch (JSONException e) {
            e.printStackTrace();
            mPresenter.addPlayerFailed();
        }
    }
}
