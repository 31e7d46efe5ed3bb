package garbedor.golfapp.scorecard;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.User;

import java.util.List;

/**
 * Stroke play: the player's net score, the total of strokes less the handicap; the lowest wins.
 */
public class StrokePlayCompute {

    public static int computeScore(List<Course> courseList, User player, int[] scores) {
        int total = 0;
        for (int strokes : scores) {
            total += strokes;
        }
        return total - StablefordCompute.getHandicap(player);
    }
}
