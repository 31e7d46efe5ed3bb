package garbedor.golfapp.scorecard;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.User;

import java.util.List;

/**
 * Stableford rules. Tables are indexed [player][hole]; par and stroke index are the male or female
 * value by the player's gender.
 */
public class StablefordCompute {

    public static int[][] computeExtraStrokes(List<Course> courseList, List<User> playerList) {
        int[][] result = new int[playerList.size()][];
        for (int i = 0; i < playerList.size(); i++) {
            result[i] = computeExtraStrokes(courseList, getHandicap(playerList.get(i)), playerList.get(i).isMale());
        }
        return result;
    }

    /**
     * Strokes received per hole by stroke index: over 18 holes a handicap of 20 gives 2 strokes on
     * stroke index 1 and 2 and 1 on the others, a handicap of 40 gives 3 on stroke index 1 to 4.
     */
    static int[] computeExtraStrokes(List<Course> courseList, int handicap, boolean male) {
        int holeCount = courseList.size();
        int[] result = new int[holeCount];
        for (int i = 0; i < holeCount; i++) {
            int strokeIndex = getValue(courseList.get(i).realmGet$strokeIndex(), male);
            result[i] = handicap / holeCount + (strokeIndex <= handicap % holeCount ? 1 : 0);
        }
        return result;
    }

    /**
     * Par of each hole plus the strokes the player receives there.
     */
    public static int[] computeAdjustedPar(List<Course> courseList, User player) {
        int[] result = computeExtraStrokes(courseList, getHandicap(player), player.isMale());
        for (int i = 0; i < result.length; i++) {
            result[i] += getValue(courseList.get(i).realmGet$par(), player.isMale());
        }
        return result;
    }

    public static int[][] computeAdjustedPar(List<Course> courseList, List<User> playerList) {
        int[][] result = new int[playerList.size()][];
        for (int i = 0; i < playerList.size(); i++) {
            result[i] = computeAdjustedPar(courseList, playerList.get(i));
        }
        return result;
    }

    /**
     * 2 points for the adjusted par, one more per stroke under it, one less per stroke over it,
     * never below 0. A hole with 0 strokes was not played and scores 0.
     */
    public static int getHolePoints(int strokes, int adjustedPar) {
        return strokes == 0 ? 0 : Math.max(0, 2 + adjustedPar - strokes);
    }

    public static int computeScore(List<Course> courseList, User player, int[] scores) {
        int total = 0;
        for (int points : computeDetailScore(courseList, player, scores)) {
            total += points;
        }
        return total;
    }

    public static int[][] computeMultPlayersDetailScore(List<Course> courseList, List<User> playerList, int[][] scores) {
        int[][] result = new int[playerList.size()][];
        for (int i = 0; i < playerList.size(); i++) {
            result[i] = computeDetailScore(courseList, playerList.get(i), scores[i]);
        }
        return result;
    }

    private static int[] computeDetailScore(List<Course> courseList, User player, int[] scores) {
        int[] adjustedPar = computeAdjustedPar(courseList, player);
        int[] result = new int[scores.length];
        for (int i = 0; i < scores.length; i++) {
            result[i] = getHolePoints(scores[i], adjustedPar[i]);
        }
        return result;
    }

    static int getValue(MaleAndFemaleValue value, boolean male) {
        return male ? value.realmGet$male() : value.realmGet$female();
    }

    static int getHandicap(User player) {
        return Integer.parseInt(player.getHandicap());
    }
}
