/*
 * Lists one player's holes from a saved result, using the GameResult and player index that
 * newIntent puts in the intent. It loads the holes, works out per-hole values for all players
 * (wins for match play, Stableford values otherwise) and formats each of the chosen player's holes
 * with the scoring system's string format into a plain ListView.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * One player's holes of a saved result: par, stroke index and strokes, with the Stableford points
 * or the match play hole won.
 */
public class SavedScoreCardDetailActivity extends AppCompatActivity {

    public static Intent newIntent(GameResult result, int position, Context context) {
        Intent intent = new Intent(context, SavedScoreCardDetailActivity.class);
        intent.putExtra(Constant.GAME_RESULT, result);
        intent.putExtra(Constant.PLAYER_INDEX, position);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.finalScorecardDetails();
        GameResult result = getIntent().getParcelableExtra(Constant.GAME_RESULT);
        // Falls back to the first player when the extra is missing.
        int position = getIntent().getIntExtra(Constant.PLAYER_INDEX, 0);
        User player = result.mPlayerList.get(position);
        setTitle(player.realmGet$name() + " - " + ScoringSystem.getScoringName(result.scoringSystem));

        // Same holes as the PDF: the result's course, or every stored hole without one.
        List<Course> courseList = result.courseId > 0 ? RealmHelper.loadHoles(result.courseId) : RealmHelper.loadElementList(Course.class);
        int[][] scores = result.getScoreDetails();
        // Scoring system 3 gets the per-hole wins, 1 or 0; every other system gets the Stableford
        // per-hole values.
        int[][] details = result.scoringSystem == 3 ? MatchPlayCompute.getDetailedWins(courseList, result.mPlayerList, scores)
                : StablefordCompute.computeMultPlayersDetailScore(courseList, result.mPlayerList, scores);
        // Formats are indexed by scoringSystem less one, so system 1 takes the first; each one
        // receives the hole number, par, stroke index, strokes and the per-hole value.
        String format = getResources().getStringArray(R.array.scorecard_hole_formats)[result.scoringSystem - 1];
        // The number of rows follows the player's scores, so the course list must hold at least
        // that many holes.
        String[] rows = new String[scores[position].length];
        for (int i = 0; i < rows.length; i++) {
            Course course = courseList.get(i);
            // Par and stroke index take the male or the female value, depending on the player.
            rows[i] = String.format(format, i + 1, StablefordCompute.getValue(course.realmGet$par(), player.isMale()),
                    StablefordCompute.getValue(course.realmGet$strokeIndex(), player.isMale()), scores[position][i], details[position][i]);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
