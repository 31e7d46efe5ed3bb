/*
 * Fetches course hole data for the scorecard presenter and turns a finished scorecard into a JSON
 * card for the tournament score uploader. scoreList is a list with one array per hole, each
 * indexed by player in playerList order. Each hole becomes an entry in the card's "sheet" array,
 * and its "hole" value is the zero-based list index. A hole on which any player has a stroke of
 * zero or less is sent with an empty score array. Otherwise the tournament's typeId chooses the
 * scoring: 1 stableford points, 2 raw strokes, 3 match-play win scores.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.TournamentScoreAsyncUploader;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseResponse;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.User;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardGameModel {

    @Inject
    TournamentScoreAsyncUploader uploader;
    private ScoreCardGamePresenter mPresenter;
    @Inject
    CMSService service;

    public ScoreCardGameModel(ScoreCardGamePresenter scoreCardGamePresenter) {
        mPresenter = scoreCardGamePresenter;
        // Injection runs in the constructor, so uploader and service are set before any other
        // method is used.
        GolfApplication.getDaggerComponent().inject(this);
    }

    public void loadCourseInfos(int courseId) {

        // A positive id loads that course's holes; any other value loads the default course.
        // Either way, success hands the result back to the presenter.
        if (courseId > 0) {
            service.getHoles(courseId, new CMSService.APIResponse<CourseResponse>() {

                @Override
                public void onSuccess(CourseResponse response) {
                    mPresenter.courseInfosRetrieved(response.result);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                }
            }, true);
        } else {
            service.getCourse(new CMSService.APIResponse<CourseResponse>() {

                @Override
                public void onSuccess(CourseResponse response) {
                    mPresenter.courseInfosRetrieved(response.result);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                }
            }, true);
        }
    }

    public void uploadScores(Tournament tournament, List<Course> courseInfos, List<int[]> scoreList, List<User> playerList) {

        // The body is built synchronously on the caller's thread, and only then handed to the
        // uploader.
        JSONObject params = buildJSONPOSTBody(tournament, courseInfos, scoreList, playerList);

        uploader.updateScore(params);
    }

    private JSONObject buildJSONPOSTBody(Tournament tournament, List<Course> courseInfos, List<int[]> scoreList, List<User> playerList) {
        JSONObject result = new JSONObject();

        try {
            JSONObject card = new JSONObject();
            // The tournament must not be null; its group id and typeId drive the whole card.
            card.put("group_id", tournament.groupId);

            JSONArray inArray = new JSONArray();

            for (int i = 0; i < scoreList.size(); i++) {

                if (hasEveryOnePlayed(scoreList.get(i))) {
                    // 3: match play
                    if (tournament.typeId == 3) {
                        // The full player-by-hole matrix is rebuilt for each completed hole and
                        // passed whole, because the win scores are computed from every hole's
                        // strokes.
                        int[][] playerAndHolesStrokes = transformHolePlayerStrokeListToPlayerHoleStrokeArray(scoreList);
                        JSONObject holeObj = buildMatchHoleObj(courseInfos, i, playerAndHolesStrokes, playerList);
                        inArray.put(holeObj);
                    } else {
                        // Strokeplay and stableford cases
                        JSONObject holeObj = buildHoleObj(tournament, courseInfos, i, scoreList.get(i), playerList);
                        inArray.put(holeObj);
                    }
                } else {
                    JSONObject holeObj = buildEmptyHoleObject(i);
                    inArray.put(holeObj);
                }
            }

            card.put("sheet", inArray);
            result.put("card", card);
        } catch (JSONException e) {
            // On a JSON error the exception is printed and the partly built or empty result is
            // still returned.
            e.printStackTrace();
        }

        return result;
    }

    private JSONObject buildEmptyHoleObject(int holePosition) throws JSONException {
        JSONObject holeObj = new JSONObject();
        holeObj.put("hole", holePosition);
        holeObj.put("score", new JSONArray());
        return holeObj;
    }

    /**
     * Example: [4, 0, 5] gives false, because the second player has no stroke recorded.
     */
    private boolean hasEveryOnePlayed(int[] playerStrokes) {
        boolean played = true;

        for (int i = 0; i < playerStrokes.length; i++) {
            if (playerStrokes[i] <= 0) {
                // Player[i] hasn't played the hole
                played = false;
            }
        }
        return played;
    }

    /**
     * Transposes hole-major into player-major. Example: [[4,5],[3,6],[5,5]] (three holes, two
     * players) becomes [[4,3,5],[5,6,5]]. The player count is taken from the first hole, so every
     * array must have that length.
     */
    public int[][] transformHolePlayerStrokeListToPlayerHoleStrokeArray(List<int[]> scoreList) {
        int[][] playerAndHolesStrokes = new int[scoreList.get(0).length][scoreList.size()];

        for (int i = 0; i < scoreList.size(); i++) {
            for (int j = 0; j < scoreList.get(0).length; j++) {
                playerAndHolesStrokes[j][i] = scoreList.get(i)[j];
            }
        }
        return playerAndHolesStrokes;
    }

    /**
     * A typeId other than 1 or 2 leaves this hole's score array empty.
     */
    private JSONObject buildHoleObj(Tournament tournament, List<Course> courseInfos, int holePosition, int[] playerStrokes, List<User> players) throws JSONException {

        JSONObject holeObj = new JSONObject();
        holeObj.put("hole", holePosition);

        JSONArray score = new JSONArray();

        // 1: stableford
        if (tournament.typeId == 1) {
            for (int j = 0; j < players.size(); j++) {
                int stroke = playerStrokes[j];

                // Each player's adjusted pars are recomputed for every hole and read at this
                // hole's index.
                int[] adjustedPar = StablefordCompute.computeAdjustedPar(courseInfos, players.get(j));
                int points = StablefordCompute.getHolePoints(stroke, adjustedPar[holePosition]);

                // Stableford sends the points both as "points" and as "score".
                JSONObject playerStrokeObj = buildUserScoreObj(points, points, stroke, players.get(j));

                score.put(playerStrokeObj);
            }
        } else if (tournament.typeId == 2) {
            // STROKE PLAY
            for (int j = 0; j < players.size(); j++) {
                int stroke = playerStrokes[j];

                // Stroke play sends the raw stroke count in all three fields.
                JSONObject playerStrokeObj = buildUserScoreObj(stroke, stroke, stroke, players.get(j));
                score.put(playerStrokeObj);
            }
        }

        holeObj.put("score", score);

        return holeObj;
    }

    private JSONObject buildMatchHoleObj(List<Course> courseInfos, int holePosition
            , int[][] playerAndHolesStrokes, List<User> players) throws JSONException {
        JSONObject holeObj = new JSONObject();
        holeObj.put("hole", holePosition);

        JSONArray scoreArray = new JSONArray();


        int[][] playersHolesWinScore = MatchPlayCompute.getDetailedWins(courseInfos, players, playerAndHolesStrokes);

        for (int j = 0; j < players.size(); j++) {

            // In match play, "points" and "strokes" carry the stroke count and "score" carries the
            // win score for this hole.
            int stroke = playerAndHolesStrokes[j][holePosition];
            int score = playersHolesWinScore[j][holePosition];

            JSONObject playerStrokeObj = buildUserScoreObj(stroke, score, stroke, players.get(j));

            scoreArray.put(playerStrokeObj);
        }

        holeObj.put("score", scoreArray);

        return holeObj;
    }

    private JSONObject buildUserScoreObj(int points, int score, int stroke, User user) throws JSONException {
        JSONObject userStrokeObj = new JSONObject();
        userStrokeObj.put("points", points);
        userStrokeObj.put("score", score);
        userStrokeObj.put("strokes", stroke);
        userStrokeObj.put("user_id", user.id);
        return userStrokeObj;
    }
}
