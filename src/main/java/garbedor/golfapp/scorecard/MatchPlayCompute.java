package garbedor.golfapp.scorecard;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.User;

import java.util.List;

/**
 * Match play on net scores: each player receives the difference between his handicap and the
 * lowest one, by stroke index. Tables are indexed [player][hole].
 */
public class MatchPlayCompute {

    public static int[][] computeExtraStrokes(List<Course> courseList, List<User> playerList) {
        int lowest = Integer.MAX_VALUE;
        for (User player : playerList) {
            lowest = Math.min(lowest, StablefordCompute.getHandicap(player));
        }
        int[][] result = new int[playerList.size()][];
        for (int i = 0; i < playerList.size(); i++) {
            User player = playerList.get(i);
            result[i] = StablefordCompute.computeExtraStrokes(courseList, StablefordCompute.getHandicap(player) - lowest, player.isMale());
        }
        return result;
    }

    /**
     * Strokes less the strokes received; a hole not played (0 strokes) stays 0.
     */
    public static int[][] computeNetScores(List<Course> courseList, List<User> playerList, int[][] scores) {
        int[][] extraStrokes = computeExtraStrokes(courseList, playerList);
        int[][] result = new int[scores.length][];
        for (int i = 0; i < scores.length; i++) {
            result[i] = new int[scores[i].length];
            for (int j = 0; j < scores[i].length; j++) {
                result[i][j] = scores[i][j] == 0 ? 0 : scores[i][j] - extraStrokes[i][j];
            }
        }
        return result;
    }

    /**
     * 1 for the player who alone has the lowest net score of a hole everyone played, else 0: a
     * halved hole goes to nobody.
     */
    public static int[][] getDetailedWins(List<Course> courseList, List<User> playerList, int[][] scores) {
        int[][] netScores = computeNetScores(courseList, playerList, scores);
        int[][] result = new int[scores.length][scores[0].length];
        for (int hole = 0; hole < scores[0].length; hole++) {
            int best = 0;
            int bestCount = 0;
            boolean played = true;
            for (int i = 0; i < scores.length; i++) {
                played &= scores[i][hole] > 0;
                if (i == 0 || netScores[i][hole] < netScores[best][hole]) {
                    best = i;
                    bestCount = 1;
                } else if (netScores[i][hole] == netScores[best][hole]) {
                    bestCount++;
                }
            }
            if (played && bestCount == 1) {
                result[best][hole] = 1;
            }
        }
        return result;
    }

    /**
     * Holes won by each player; the player with the most wins the match, equal counts halve it.
     */
    public static int[] findWinner(List<Course> courseList, List<User> playerList, List<int[]> scoreList) {
        int[][] wins = getDetailedWins(courseList, playerList, scoreList.toArray(new int[0][]));
        int[] result = new int[wins.length];
        for (int i = 0; i < wins.length; i++) {
            for (int win : wins[i]) {
                result[i] += win;
            }
        }
        return result;
    }
}
